// Stand-in for the maker's ad SDK internals (outside SDK): the Kuaishou creator: its init hands on to the Kuaishou SDK; the SDK wraps no Kuaishou ad here, so it creates none.
package com.ixtavio.mobad.mobks;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.core.AdTracker;
import com.ixtavio.mobad.core.manager.AdManagerHolder;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import java.util.concurrent.atomic.AtomicBoolean;

public class KsAdCreator extends AdCreatorContract.AdCreatorBase {
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    public KsAdCreator(AdManagerHolder adManagerHolder, AdTracker tracker, PrivacySettings privacySettings, AdSession session) {
    }

    /** The first init with an app id starts the Kuaishou SDK and tells the callback how that went. */
    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        if (TextUtils.isEmpty(appId)) {
            if (initCallback != null) {
                initCallback.onInitFailed("ks appId is empty");
            }
            return;
        }
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        boolean ok = KsAdSDK.init(context, new SdkConfig.Builder().appId(appId).appName(appName).build());
        if (!ok) {
            initialized.set(false);
        }
        if (initCallback != null) {
            if (ok) {
                initCallback.onInitSuccess();
            } else {
                initCallback.onInitFailed("ks init failed");
            }
        }
    }

    @Override
    public void release() {
        initialized.set(false);
    }
}
