/*
 * Handles the config server's reply for one ad request. It parses the JSON, settles on a display
 * name, chooses the queue for the requested scene, takes that queue's next item and passes it to
 * one of the controller's show or load methods according to the item's type. Retry settings from
 * the reply are written onto the shared controller. Every branch that does not dispatch an ad,
 * including the catch-all, calls notifyCallback with 3.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class AdResponseHandler implements AdConfig.ConfigCallback {
    public final AdCallback request;
    public final Activity activity;
    public final String scene;
    public final String fallbackId;
    public final KsAdController dispatcher;

    public AdResponseHandler(KsAdController dispatcher, AdCallback request, Activity activity, String scene, String fallbackId) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.activity = activity;
        this.scene = scene;
        this.fallbackId = fallbackId;
    }

    @Override
    public void onResponse(String response) {
        try {
            // An empty reply fails at once and is reported under this request's own scene.
            if (TextUtils.isEmpty(response)) {
                this.dispatcher.notifyCallback(this.request, 3);
                this.dispatcher.reportEvent(this.activity, "", this.scene, "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
            } else {
                JSONObject obj = new JSONObject(response);
                int code = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int retryCount = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                int retryInterval = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String adName = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String downloadUrl = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String packageName = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The package name falls back to fallbackId only when the reply has none and
                // fallbackId contains the decoded marker text.
                if (TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(this.fallbackId) && this.fallbackId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    packageName = this.fallbackId;
                }

                // A non-empty value mapped from the SDK app id and the package overrides the name
                // from the reply; an empty result keeps the reply's name.
                String realName = KsAdController.lookupMappedValue(this.dispatcher, KsAdSDK.getAppId(), packageName);
                if (!TextUtils.isEmpty(realName)) {
                    adName = realName;
                }

                // If both the reply and the mapping give nothing, fallbackId becomes the name.
                if (TextUtils.isEmpty(adName)) {
                    adName = this.fallbackId;
                }

                // Missing keys read as 0 through optInt. The values are stored on the controller
                // even when code later turns out to be 0.
                this.dispatcher.retryCount = retryCount;
                this.dispatcher.retryInterval = retryInterval;
                // The scene is compared against four decoded names in order, and the first match
                // wins; an unmatched scene keeps the default queue.
                AdQueue queue = this.dispatcher.defaultQueue;
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.scene)) {
                    queue = this.dispatcher.feedQueue;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.scene)) {
                    queue = this.dispatcher.bannerQueue;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.scene)) {
                    queue = this.dispatcher.splashQueue;
                } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.scene)) {
                    queue = this.dispatcher.interstitialQueue;
                }

                // The queue is reloaded from the chosen name before nextItem is called, so the
                // item reflects this reply.
                queue.parseConfig(adName);
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.scene)) {
                    queue.removeByType(5);
                    queue.removeByType(4);
                }

                AdQueue.AdItem item = queue.nextItem();
                // Code 0 means no ad and is not reported. A non-zero code with an empty queue is
                // reported under a fixed decoded label rather than this.scene.
                if (code == 0 || item == null) {
                    this.dispatcher.notifyCallback(this.request, 3);
                    if (code != 0) {
                        this.dispatcher.reportEvent(this.activity, "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    }
                } else {
                    // The queue's highest price becomes the item's floor and is also passed to
                    // launchWithPrice and showAd.
                    int maxPrice = queue.getMaxPrice();
                    item.floorPrice = maxPrice;
                    // Types 3 and 30 go to showAd, with the flag true only for 30. Type 2 goes to
                    // showAdSimple, 8 to launchWithPrice and 5 to loadWithFallback; any other type
                    // fails with 3.
                    if (item.type != 3 && item.type != 30) {
                        if (item.type == 2) {
                            this.dispatcher.showAdSimple(this.activity, item.adId, adName, this.request, downloadUrl, false, null);
                        } else if (item.type == 8) {
                            this.dispatcher.launchWithPrice(this.activity, item.adId, adName, this.request, downloadUrl, maxPrice);
                        } else if (item.type == 5) {
                            this.dispatcher.loadWithFallback(this.activity, item.adId, adName, this.request, downloadUrl, false, null);
                        } else {
                            this.dispatcher.notifyCallback(this.request, 3);
                        }
                    } else {
                        this.dispatcher.showAd(this.activity, item.adId, adName, this.request, downloadUrl, item.weight, item.type == 30, null, maxPrice);
                    }
                }
            }
        } catch (Throwable e) {
            // This catches JSON errors and anything thrown by the queue or the controller, and
            // reports with an empty message.
            this.dispatcher.notifyCallback(this.request, 3);
            this.dispatcher.reportEvent(this.activity, "", this.scene, "", 3, "");
        }
    }
}
