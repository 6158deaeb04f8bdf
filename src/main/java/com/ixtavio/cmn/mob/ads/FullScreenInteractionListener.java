package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;
import com.welrera.ads.StringBuilderFactory;

public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        loadListener.reporter.reportEvent(loadListener.activity, loadListener.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 1, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        AdCallback adCallback = loadListener.callback;
        if (adCallback != null) {
            loadListener.reporter.notifyCallback(adCallback, 1);
        }
        loadListener.reporter.cacheKeys.get(loadListener.cachePrimaryKey);
        loadListener.reporter.cacheKeys.get(loadListener.cacheSecondaryKey);
    }

    @Override
    public void onAdVideoBarClick() {
        loadListener.reporter.notifyCallback(loadListener.callback, 4);
        if (!this.loadListener.barClicked) {
            FullScreenLoadListener.setBarClicked(this.loadListener, true);
            loadListener.reporter.reportEvent(loadListener.activity, loadListener.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 4, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        }
    }

    @Override
    public void onAdClose() {
        AdCallback adCallback = loadListener.callback;
        if (adCallback != null) {
            loadListener.reporter.notifyCallback(adCallback, 2);
        }
    }

    @Override
    public void onVideoComplete() {
        AdInitializer.reportEvent(loadListener.reporter, loadListener.activity, loadListener.value, StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        AdCallback adCallback = loadListener.callback;
        if (adCallback != null) {
            loadListener.reporter.notifyCallback(adCallback, 5);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}
