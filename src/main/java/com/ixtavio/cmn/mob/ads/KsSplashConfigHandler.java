/*
 * Reads the splash answer, refills the controller's splashQueue from one JSON field, and shows the
 * first item's ad into the stored container with the stored tag. An empty answer, an empty queue
 * or any thrown error reports status 3 to the callback; no event is reported here.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

/** The Kuaishou splash config: the splash slot list, then the first slot shown into the container. */
public class KsSplashConfigHandler implements AdConfig.ConfigCallback {
    public final KsAdController controller;
    public final AdCallback callback;
    public final Activity activity;
    public final String placement;
    public final String tag;
    public final ViewGroup container;

    public KsSplashConfigHandler(KsAdController controller, AdCallback callback, Activity activity, String placement, String tag, ViewGroup container) {
        this.controller = controller;
        this.callback = callback;
        this.activity = activity;
        this.placement = placement;
        this.tag = tag;
        this.container = container;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                controller.notifyCallback(callback, 3);
                return;
            }
            JSONObject json = new JSONObject(response);
            AdQueue queue = controller.splashQueue;
            // optString returns an empty string for a missing field, so parseConfig never receives
            // null from this call.
            queue.parseConfig(json.optString(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AdQueue.AdItem item = queue.nextItem();
            if (item == null) {
                controller.notifyCallback(callback, 3);
                return;
            }
            // Only the item's adId is used; its type is not checked on this path.
            controller.showSplash(activity, item.adId, tag, container, callback);
        } catch (Throwable e) {
            controller.notifyCallback(callback, 3);
        }
    }
}
