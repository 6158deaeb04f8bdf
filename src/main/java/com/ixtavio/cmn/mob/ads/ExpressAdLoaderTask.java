/*
 * Keeps the activity, slot id, container and callback of one load, so the interaction listener
 * created after the load can still reach them.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welrera.ads.AdCallback;

import java.util.List;

// 穿山甲模板广告的一次加载: 加载成功后挂上交互监听并渲染进容器
public class ExpressAdLoaderTask implements TTAdNative.NativeExpressAdListener {
    public final AdInitializer initializer;
    public final Activity context;
    public final String adId;
    public final ViewGroup container;
    public final AdCallback callback;

    public ExpressAdLoaderTask(AdInitializer adInitializer, Activity ctx, String id, ViewGroup viewGroup, AdCallback adCallback) {
        this.initializer = adInitializer;
        this.context = ctx;
        this.adId = id;
        this.container = viewGroup;
        this.callback = adCallback;
    }

    @Override
    public void onError(int code, String msg) {
        // A load error reaches the caller as code 3; the SDK's code and message are dropped.
        this.initializer.notifyCallback(this.callback, 3);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty result is treated the same as an error.
        if (ads == null || ads.isEmpty()) {
            this.initializer.notifyCallback(this.callback, 3);
            return;
        }
        // Only the first ad is used; any others are ignored.
        TTNativeExpressAd ad = ads.get(0);
        ad.setExpressInteractionListener(new ExpressAdInteraction(this, ad));
        // render is called after the listener is set, so render outcomes reach
        // ExpressAdInteraction.
        ad.render();
    }
}
