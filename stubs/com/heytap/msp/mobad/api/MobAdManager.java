// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): the ad SDK's entry point. Its init starts the SDK's ad manager, which registers the ad networks' creators.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.listener.IInitListener;
import com.ixtavio.mobad.manager.AdSdkManager;

public class MobAdManager {
    /** The account the maker's own ads are booked to; the app has none of its own. */
    private static final int DEFAULT_ACCOUNT = 0;
    private static final MobAdManager INSTANCE = new MobAdManager();

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, IInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onFailed("appId is empty");
            }
            return;
        }
        AdSdkManager.getInstance().init(context, appId, DEFAULT_ACCOUNT, false, false);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
