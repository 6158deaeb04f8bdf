package com.ixtavio.cmn.mob.ads;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;
import com.welrera.ads.StringBuilderFactory;

public class FullScreenFinishInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadWithFinishListener loadListener;

    public FullScreenFinishInteractionListener(FullScreenLoadWithFinishListener FullScreenLoadWithFinishListener) {
        this.loadListener = FullScreenLoadWithFinishListener;
    }

    @Override
    public void onAdShow() {
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener = this.loadListener;
        fullScreenLoadWithFinishListener.reporter.reportEvent(fullScreenLoadWithFinishListener.activity, fullScreenLoadWithFinishListener.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 1, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener2 = this.loadListener;
        AdCallback adCallback = fullScreenLoadWithFinishListener2.callback;
        if (adCallback != null) {
            fullScreenLoadWithFinishListener2.reporter.notifyCallback(adCallback, 1);
        }
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener3 = this.loadListener;
        fullScreenLoadWithFinishListener3.reporter.cacheKeys.get(fullScreenLoadWithFinishListener3.cachePrimaryKey);
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener4 = this.loadListener;
        fullScreenLoadWithFinishListener4.reporter.cacheKeys.get(fullScreenLoadWithFinishListener4.cacheSecondaryKey);
    }

    @Override
    public void onAdVideoBarClick() {
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener = this.loadListener;
        fullScreenLoadWithFinishListener.reporter.notifyCallback(fullScreenLoadWithFinishListener.callback, 4);
        if (!this.loadListener.barClicked) {
            FullScreenLoadWithFinishListener.setBarClicked(this.loadListener, true);
            FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener2 = this.loadListener;
            fullScreenLoadWithFinishListener2.reporter.reportEvent(fullScreenLoadWithFinishListener2.activity, fullScreenLoadWithFinishListener2.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 4, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        }
    }

    @Override
    public void onAdClose() {
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener = this.loadListener;
        AdCallback adCallback = fullScreenLoadWithFinishListener.callback;
        if (adCallback != null) {
            fullScreenLoadWithFinishListener.reporter.notifyCallback(adCallback, 2);
        }
        if (!this.loadListener.returnHome) {
            // Moves the task to the back and starts a new task with the decoded action and category
            this.loadListener.activity.moveTaskToBack(true);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setFlags(268435456);
            intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.loadListener.activity.startActivity(intent);
        }
    }

    @Override
    public void onVideoComplete() {
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener = this.loadListener;
        AdInitializer.reportEvent(fullScreenLoadWithFinishListener.reporter, fullScreenLoadWithFinishListener.activity, fullScreenLoadWithFinishListener.value, StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
        FullScreenLoadWithFinishListener fullScreenLoadWithFinishListener2 = this.loadListener;
        AdCallback adCallback = fullScreenLoadWithFinishListener2.callback;
        if (adCallback != null) {
            fullScreenLoadWithFinishListener2.reporter.notifyCallback(adCallback, 5);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}
