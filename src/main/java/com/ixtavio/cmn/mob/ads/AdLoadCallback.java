/*
 * Bridges two asynchronous steps of ad loading. As a ConfigCallback it passes a fetched config
 * string to AdConfig.loadConfig. As a native-advance load listener it turns a load result into a
 * NativeAdLoadListener or a failure status. Each of the two constructors serves one role and fills
 * the fields of the other role with the same AdConfig, the context or activity, and nulls or
 * zeros, so every final field is assigned.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;
import com.welrera.ads.AdLoadListener;
import com.ixtavio.cmn.mob.ads.AdErrorUtils;

public class AdLoadCallback implements AdConfig.ConfigCallback, NativeAdvanceResult.AdLoadListener {
    public final AdConfig adLoader;
    public final Context context;
    public final AdLoadListener listener;

    public AdLoadCallback(AdConfig adConfigLoader, Context ctx, AdLoadListener adListener) {
        this.adLoader = adConfigLoader;
        this.context = ctx;
        this.listener = adListener;
        this.settings = adConfigLoader;
        this.callback = null;
        this.defaultId = null;
        this.activity = null;
        this.tag = null;
        this.x = this.y = this.gravity = 0;
    }

    @Override // com.ixtavio.cmn.mob.ads.AdConfig.ConfigCallback
    public void onResponse(String cfg) {
        this.adLoader.loadConfig(this.context, cfg, this.listener);
    }

    // 外部类引用
    final AdConfig settings;

    final AdCallback callback;
    final String defaultId;
    final Activity activity;
    final String tag;
    final int x;
    final int y;
    final int gravity;

    AdLoadCallback(AdConfig settings, AdCallback callback, String defaultId,
                   Activity activity, String tag, int x, int y, int gravity) {
        this.settings = settings;
        this.callback = callback;
        this.defaultId = defaultId;
        this.activity = activity;
        this.tag = tag;
        this.x = x;
        this.y = y;
        this.gravity = gravity;
        this.adLoader = settings;
        this.context = activity;
        this.listener = null;
    }

    @Override
    public void onLoaded(NativeAdvanceResult response) {
        if (response != null && response.ads != null) {
            // A response without its own config id falls back to the id given at construction; for
            // example, an empty configId with defaultId set yields defaultId.
            String configId = TextUtils.isEmpty(response.configId) ? defaultId : response.configId;
            NativeAdLoadListener nativeListener = new NativeAdLoadListener(this, configId, response);
            // The new listener is given this object, which gives it access to the stored activity,
            // tag, offsets and callback.
            nativeListener.onAdSuccess(response.ads);
        } else {
            // A null response or a null ad list is sent to the callback as status 3, the same code
            // that load failures below use.
            settings.notifyStatus(callback, 3);
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {
        settings.notifyStatus(callback, 3);
        // Besides the callback, the failure is reported with the default id, blank name fields,
        // the tag, and a message built from the SDK error code.
        settings.reportResult(activity, defaultId, "", "", tag, 9, 3, -1,
                AdErrorUtils.getErrorMessage(errorCode, ""));
    }
}
