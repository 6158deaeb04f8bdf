package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class NativeBidResultHandler implements AdConfig.ConfigCallback {
    public final Activity activity;
    public final AdCallback adInfo;
    public final AdInitializer callbackHolder;
    public final String slotKey;

    public NativeBidResultHandler(AdInitializer initializer, AdCallback callback, String str, Activity activity) {
        this.callbackHolder = initializer;
        this.adInfo = callback;
        this.slotKey = str;
        this.activity = activity;
    }

    @Override
    public void onResponse(String configStr) {
        try {
            if (TextUtils.isEmpty(configStr)) {
                this.callbackHolder.notifyCallback(this.adInfo, 3);
                return;
            }
            JSONObject configObj = new JSONObject(configStr);
            int status = configObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String configUrl = configObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String beforeBid = configObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String overrideUrl = AdInitializer.lookupMappedValue(this.callbackHolder, TtAdInitializer.defaultValue, beforeBid);
            if (!TextUtils.isEmpty(overrideUrl)) {
                configUrl = overrideUrl;
            }
            if (TextUtils.isEmpty(configUrl)) {
                this.callbackHolder.notifyCallback(this.adInfo, 3);
                return;
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(this.slotKey) && !configUrl.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                configUrl = configUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + 10;
            }

            AdQueue queue = new AdQueue();
            queue.parseConfig(configUrl);

            if (status != 0 && ((ArrayList<?>) queue.getAllItems()).size() > 0) {
                if (((ArrayList<?>) queue.getItemsByType(0)).size() > 0) {
                    AdLoader.getInstance().loadBannerAd((Context) this.activity, configUrl, (AbstractNativeExpressListener) null);
                }
                if (((ArrayList<?>) queue.getItemsByType(10)).size() > 0) {
                    AdLoader.getInstance().loadSplashAd((Context) this.activity, configUrl, (AbstractSplashAdListener) null);
                }
                if (((ArrayList<?>) queue.getItemsByType(4)).size() > 0) {
                    AdLoader.getInstance().loadRewardAd((Context) this.activity, configUrl, (RewardVideoAdBase) null);
                }
                if (((ArrayList<?>) queue.getItemsByType(5)).size() > 0) {
                    AdLoader.getInstance().loadFullScreenAd((Context) this.activity, configUrl, (AbstractFullScreenListener) null);
                }
                if (((ArrayList<?>) queue.getItemsByType(2)).size() > 0) {
                    Activity activity = this.activity;
                    AdLoader.getInstance().loadInteractionAd(activity, configUrl, null);
                    return;
                }
                return;
            }
            this.callbackHolder.notifyCallback(this.adInfo, 3);
        } catch (Throwable th) {
            this.callbackHolder.notifyCallback(this.adInfo, 3);
        }
    }
}
