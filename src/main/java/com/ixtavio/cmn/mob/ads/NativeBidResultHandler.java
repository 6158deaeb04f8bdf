/*
 * Handles the ad configuration response for a slot: it parses the JSON and picks the config
 * string, which the initializer's lookup may replace. It then either preloads each ad format the
 * config lists through AdLoader or reports code 3 to the caller's AdCallback. Every failure path,
 * parse errors included, ends in that same code 3 notification.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class NativeBidResultHandler implements AdConfig.ConfigCallback {
    public final Activity activity;
    public final AdCallback callback;
    public final AdInitializer initializer;
    public final String slotKey;

    public NativeBidResultHandler(AdInitializer initializer, AdCallback callback, String slotKey, Activity activity) {
        this.initializer = initializer;
        this.callback = callback;
        this.slotKey = slotKey;
        this.activity = activity;
    }

    @Override
    public void onResponse(String configStr) {
        try {
            if (TextUtils.isEmpty(configStr)) {
                this.initializer.notifyCallback(this.callback, 3);
                return;
            }
            JSONObject configObj = new JSONObject(configStr);
            int status = configObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String configUrl = configObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String beforeBid = configObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A non-empty mapped value for the bid field overrides the config string from the
            // response.
            String overrideUrl = AdInitializer.lookupMappedValue(this.initializer, TtAdInitializer.defaultValue, beforeBid);
            if (!TextUtils.isEmpty(overrideUrl)) {
                configUrl = overrideUrl;
            }
            if (TextUtils.isEmpty(configUrl)) {
                this.initializer.notifyCallback(this.callback, 3);
                return;
            }

            // For one specific slot, a marker and the number 10 are appended before parsing unless
            // the config already contains that marker.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.slotKey) && !configUrl.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                configUrl = configUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + 10;
            }

            AdQueue queue = new AdQueue();
            queue.parseConfig(configUrl);

            // Preloads only when status is nonzero and the queue has items; each type present
            // triggers its AdLoader call with the same config and no callback, and this success
            // path never notifies the AdCallback.
            if (status != 0 && queue.getAllItems().size() > 0) {
                if (queue.getItemsByType(0).size() > 0) {
                    AdLoader.getInstance().loadBannerAd(this.activity, configUrl, null);
                }
                if (queue.getItemsByType(10).size() > 0) {
                    AdLoader.getInstance().loadSplashAd(this.activity, configUrl, null);
                }
                if (queue.getItemsByType(4).size() > 0) {
                    AdLoader.getInstance().loadRewardAd(this.activity, configUrl, null);
                }
                if (queue.getItemsByType(5).size() > 0) {
                    AdLoader.getInstance().loadFullScreenAd(this.activity, configUrl, null);
                }
                if (queue.getItemsByType(2).size() > 0) {
                    AdLoader.getInstance().loadInteractionAd(this.activity, configUrl, null);
                    return;
                }
                return;
            }
            this.initializer.notifyCallback(this.callback, 3);
        } catch (Throwable th) {
            this.initializer.notifyCallback(this.callback, 3);
        }
    }
}
