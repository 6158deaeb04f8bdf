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
    public void onResponse(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                AdCallback adCallback = this.callback;
                if (adCallback != null) {
                    this.reporter.notifyCallback(adCallback, 3);
                }
                return;
            }
            JSONObject jSONObject = new JSONObject("" + str);
            int optInt = jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String optString = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String optString2 = jSONObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (TextUtils.isEmpty(optString2) && !TextUtils.isEmpty(this.fallback) && this.fallback.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                optString2 = this.fallback;
            }
            String resolveValue = AdInitializer.lookupMappedValue(this.reporter, TtAdInitializer.defaultValue, optString2);
            if (!TextUtils.isEmpty(resolveValue)) {
                optString = resolveValue;
            }
            if (TextUtils.isEmpty(optString)) {
                optString = this.fallback;
            }
            AdQueue adQueue = this.reporter.defaultQueue;
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue = this.reporter.bannerQueue;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue = this.reporter.interstitialQueue;
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue = this.reporter.splashQueue;
            }
            adQueue.parseConfig(optString);
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.queueKey)) {
                adQueue.removeByType(5);
                adQueue.removeByType(4);
            }
            AdQueue.AdItem nextItem = adQueue.nextItem();
            if (optInt == 0 || nextItem == null) {
                AdCallback adCallback2 = this.callback;
                if (adCallback2 != null) {
                    this.reporter.notifyCallback(adCallback2, 3);
                }
                if (optInt != 0) {
                    this.reporter.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            new AdResultCallback(this);
            // Dispatch on the type of the next queued item
            int i = nextItem.type;
            if (i == 8) {
                this.reporter.launchAd(this.activity, nextItem.adId, nextItem.weight, this.callback, nextItem.floorPrice);
            } else if (i == 2) {
                this.reporter.launchWithCallback(this.activity, nextItem.adId, optString, this.callback);
            } else if (i == 4) {
                AdInitializer resultReporter = this.reporter;
                Activity activity2 = this.activity;
                String str2 = nextItem.adId;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                resultReporter.launchSimple(activity2, str2, optString, this.callback);
            } else if (i == 5) {
                this.reporter.launchWithFlag(this.activity, nextItem.adId, optString, this.callback, true);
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
