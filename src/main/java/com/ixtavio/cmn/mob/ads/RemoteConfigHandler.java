package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.ConfigCallback;

/**
 * The answer of the remote-config request: a new config is kept for the next start and, unless a kept one was
 * already applied, applied now; without an answer the caller learns that no config came.
 */
public class RemoteConfigHandler implements AdConfig.ConfigCallback {
    public final AdConfig config;
    public final Activity activity;
    public final boolean appliedCached;
    public final ConfigCallback callback;

    public RemoteConfigHandler(AdConfig config, Activity activity, boolean appliedCached, ConfigCallback callback) {
        this.config = config;
        this.activity = activity;
        this.appliedCached = appliedCached;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            KvCacheManager.getInstance().putString(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), response);
        }
        if (appliedCached) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(response)) {
                    if (callback != null) {
                        callback.callback(false, "", "", 0, 0);
                    }
                } else {
                    config.applyConfig(response, callback);
                }
            }
        });
    }
}
