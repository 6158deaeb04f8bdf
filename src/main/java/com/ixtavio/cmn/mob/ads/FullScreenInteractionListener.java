package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;
import com.welrera.ads.StringBuilderFactory;

public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener loadListener;

    public FullScreenInteractionListener(FullScreenLoadListener FullScreenLoadListener) {
        this.loadListener = FullScreenLoadListener;
    }

    @Override
    public void onAdShow() {
        FullScreenLoadListener fullScreenLoadListener = this.loadListener;
        fullScreenLoadListener.reporter.reportEvent(fullScreenLoadListener.activity, fullScreenLoadListener.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 1, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        FullScreenLoadListener fullScreenLoadListener2 = this.loadListener;
        AdCallback adCallback = fullScreenLoadListener2.callback;
        if (adCallback != null) {
            fullScreenLoadListener2.reporter.notifyCallback(adCallback, 1);
        }
        FullScreenLoadListener fullScreenLoadListener3 = this.loadListener;
        fullScreenLoadListener3.reporter.cacheKeys.get(fullScreenLoadListener3.cachePrimaryKey);
        FullScreenLoadListener fullScreenLoadListener4 = this.loadListener;
        fullScreenLoadListener4.reporter.cacheKeys.get(fullScreenLoadListener4.cacheSecondaryKey);
    }

    @Override
    public void onAdVideoBarClick() {
        FullScreenLoadListener fullScreenLoadListener = this.loadListener;
        fullScreenLoadListener.reporter.notifyCallback(fullScreenLoadListener.callback, 4);
        if (!this.loadListener.barClicked) {
            FullScreenLoadListener.setBarClicked(this.loadListener, true);
            FullScreenLoadListener fullScreenLoadListener2 = this.loadListener;
            fullScreenLoadListener2.reporter.reportEvent(fullScreenLoadListener2.activity, fullScreenLoadListener2.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 4, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        }
    }

    @Override
    public void onAdClose() {
        FullScreenLoadListener fullScreenLoadListener = this.loadListener;
        AdCallback adCallback = fullScreenLoadListener.callback;
        if (adCallback != null) {
            fullScreenLoadListener.reporter.notifyCallback(adCallback, 2);
        }
    }

    @Override
    public void onVideoComplete() {
        FullScreenLoadListener fullScreenLoadListener = this.loadListener;
        AdInitializer.reportEvent(fullScreenLoadListener.reporter, fullScreenLoadListener.activity, fullScreenLoadListener.value, StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        FullScreenLoadListener fullScreenLoadListener2 = this.loadListener;
        AdCallback adCallback = fullScreenLoadListener2.callback;
        if (adCallback != null) {
            fullScreenLoadListener2.reporter.notifyCallback(adCallback, 5);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}
