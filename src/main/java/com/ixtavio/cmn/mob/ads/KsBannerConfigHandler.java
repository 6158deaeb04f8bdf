/*
 * Config callback for banners. An empty response, bad JSON or any other throw sends status 3.
 * Otherwise one string field of the JSON goes to the controller's bannerQueue for the next banner
 * load.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

/** The Kuaishou banner config: keeps the banner slot list for the next banner. */
public class KsBannerConfigHandler implements AdConfig.ConfigCallback {
    public final KsAdController controller;
    public final AdCallback callback;

    public KsBannerConfigHandler(KsAdController controller, AdCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                // An empty or null response counts as a failure, the same as a parse error.
                controller.notifyCallback(callback, 3);
                return;
            }
            JSONObject json = new JSONObject(response);
            // On success no status is sent here, so the callback hears only about failures.
            // optString gives an empty string when the field is missing, and that goes to the
            // queue's parseConfig unchanged.
            controller.bannerQueue.parseConfig(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
        } catch (Throwable e) {
            controller.notifyCallback(callback, 3);
        }
    }
}
