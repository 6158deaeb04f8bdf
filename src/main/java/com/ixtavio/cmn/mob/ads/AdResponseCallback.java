package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class AdResponseCallback implements AdConfig.ConfigCallback {
    public final Activity activity;
    public final AdInitializer reporter;
    public final AdCallback callback;
    public final String fallback;
    public final String queueKey;

    public AdResponseCallback(AdInitializer reporter, AdCallback callback, String fallback, String queueKey, Activity activity) {
        this.reporter = reporter;
        this.callback = callback;
        this.fallback = fallback;
        this.queueKey = queueKey;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (TextUtils.isEmpty(response)) {
                if (this.callback != null) {
                    this.reporter.notifyCallback(this.callback, 3);
                }
                return;
            }
            JSONObject json = new JSONObject("" + response);
            int status = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String config = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String mappedKey = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(mappedKey) && !TextUtils.isEmpty(this.fallback) && this.fallback.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                mappedKey = this.fallback;
            }
            String resolveValue = AdInitializer.lookupMappedValue(this.reporter, TtAdInitializer.defaultValue, mappedKey);
            if (!TextUtils.isEmpty(resolveValue)) {
                config = resolveValue;
            }
            if (TextUtils.isEmpty(config)) {
                config = this.fallback;
            }
            AdQueue adQueue = this.reporter.defaultQueue;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue = this.reporter.bannerQueue;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue = this.reporter.interstitialQueue;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue = this.reporter.splashQueue;
            }
            adQueue.parseConfig(config);
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue.removeByType(5);
                adQueue.removeByType(4);
            }
            AdQueue.AdItem nextItem = adQueue.nextItem();
            if (status == 0 || nextItem == null) {
                if (this.callback != null) {
                    this.reporter.notifyCallback(this.callback, 3);
                }
                if (status != 0) {
                    this.reporter.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            new AdResultCallback(this);
            // Dispatch on the type of the next queued item
            int type = nextItem.type;
            if (type == 8) {
                this.reporter.launchAd(this.activity, nextItem.adId, nextItem.weight, this.callback, nextItem.floorPrice);
            } else if (type == 2) {
                this.reporter.launchWithCallback(this.activity, nextItem.adId, config, this.callback);
            } else if (type == 4) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                this.reporter.launchSimple(this.activity, nextItem.adId, config, this.callback);
            } else if (type == 5) {
                this.reporter.launchWithFlag(this.activity, nextItem.adId, config, this.callback, true);
            } else if (this.callback != null) {
                this.reporter.notifyCallback(this.callback, 3);
            }
        } catch (Throwable unused) {
            if (this.callback != null) {
                this.reporter.notifyCallback(this.callback, 3);
            }
        }
    }
}
