/*
 * Handles one TTNativeExpressAd's interactions for an ExpressAdLoaderTask. Render success adds the
 * ad view to the task's container and attaches a dislike callback. Show reads raw fields from the
 * ad, reports code 1, notifies the callback and tracks the source tag and download URL. Every
 * click notifies code 4, but reporting, reportClick and the download happen only on the first
 * click. Render failure reports and notifies code 3.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welrera.ads.AdFacade;

public class ExpressAdInteraction implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressAdLoaderTask listenerHolder;
    public final TTNativeExpressAd expressAd;
    public boolean clicked;
    public boolean rendered;
    public boolean downloaded;
    public View adView;
    public String sourceTag;
    public String clickTag;
    public String downloadUrl;

    @Override
    public void onAdClicked(View view, int type) {
        // Notified on every click, before the one-shot guard below.
        this.listenerHolder.initializer.notifyCallback(this.listenerHolder.callback, 4);
        if (!this.clicked) {
            this.clicked = true;
            this.listenerHolder.initializer.reportEvent(listenerHolder.context, this.listenerHolder.adId, this.sourceTag, StringDecoder.decode(new byte[0], new byte[0]), 4, this.clickTag);
            if (AdFacade.isAdEnabled()) {
                AdConfig settings;
                // The rendered flag only guards this single reportClick call; it is not set by
                // onRenderSuccess.
                if (!this.rendered) {
                    this.rendered = true;
                    settings = AdConfig.Holder.INSTANCE;
                    settings.reportClick(this.listenerHolder.context);
                }

                // The download starts at most once, and only if onAdShow extracted a non-empty
                // URL; a click before show leaves downloadUrl "" and skips it.
                if (!this.downloaded && !TextUtils.isEmpty(this.downloadUrl)) {
                    this.downloaded = true;
                    settings = AdConfig.Holder.INSTANCE;
                    settings.download(this.listenerHolder.context, this.listenerHolder.adId, this.sourceTag, this.downloadUrl, StringDecoder.decode(new byte[0], new byte[0]), 10000);
                }
            }

        }
    }

    @Override
    public void onAdShow(View view, int i) {
        // These fields feed the later click handling, so a click that arrives before show reports
        // with empty tags.
        this.clickTag = TTAdFieldReader.getAdRawField(this.expressAd);
        this.downloadUrl = TTAdFieldReader.parseJsonField(this.clickTag);
        this.sourceTag = TTAdFieldReader.getAdExtraField(expressAd);
        this.listenerHolder.initializer.reportEvent(this.listenerHolder.context, this.listenerHolder.adId, this.sourceTag, StringDecoder.decode(new byte[0], new byte[0]), 1, "");
        this.listenerHolder.initializer.notifyCallback(this.listenerHolder.callback, 1);
        this.listenerHolder.initializer.tracker.track(this.sourceTag);
        this.listenerHolder.initializer.tracker.track(this.downloadUrl);
    }

    @Override
    public void onRenderFail(View view, String error, int i) {
        AdInitializer.reportEvent(this.listenerHolder.initializer, this.listenerHolder.context, this.listenerHolder.adId, StringDecoder.decode(new byte[0], new byte[0]), 3);
        this.listenerHolder.initializer.notifyCallback(this.listenerHolder.callback, 3);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The view is kept on this instance, which is passed to the DislikeCallback below.
        this.adView = view;
        this.listenerHolder.container.addView(this.adView);
        this.expressAd.setDislikeCallback(this.listenerHolder.context, new DislikeCallback(this));
    }

    /**
     * Flags start false and the strings start empty, so click handling before show sees empty
     * values rather than null.
     */
    public ExpressAdInteraction(ExpressAdLoaderTask task, TTNativeExpressAd ad) {
        this.listenerHolder = task;
        this.expressAd = ad;
        this.clicked = false;
        this.rendered = false;
        this.downloaded = false;
        this.sourceTag = "";
        this.clickTag = "";
        this.downloadUrl = "";
    }
}
