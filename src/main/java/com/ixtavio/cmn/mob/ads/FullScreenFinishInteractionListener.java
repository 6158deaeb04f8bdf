package com.ixtavio.cmn.mob.ads;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;
import com.welrera.ads.StringBuilderFactory;

public class FullScreenFinishInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadWithFinishListener loadListener;

    public FullScreenFinishInteractionListener(FullScreenLoadWithFinishListener loadListener) {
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
            FullScreenLoadWithFinishListener.setBarClicked(this.loadListener, true);
            loadListener.reporter.reportEvent(loadListener.activity, loadListener.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 4, StringBuilderFactory.newBuilder("").append(this.loadListener.reporter.fullScreenVideoAd.getInteractionType()).toString());
        }
    }

    @Override
    public void onAdClose() {
        AdCallback adCallback = loadListener.callback;
        if (adCallback != null) {
            loadListener.reporter.notifyCallback(adCallback, 2);
        }
        if (!this.loadListener.returnHome) {
            // Moves the task to the back and starts a new task with the decoded action and category
            this.loadListener.activity.moveTaskToBack(true);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.loadListener.activity.startActivity(intent);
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
