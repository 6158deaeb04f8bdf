/*
 * Relays the shown native ad's events to the load request's callback and to reportResult, using
 * the ad details the NativeAdLoadListener collected. A show sends status 1, a click status 4 and
 * an error status 3.
 */
package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.welrera.ads.StringAppender;
import com.welrera.ads.TextFormatter;

class NativeAdInteractListener implements INativeAdvanceInteractListener {
    final NativeAdLoadListener loadListener;

    NativeAdInteractListener(NativeAdLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onShow() {
        loadListener.loadCallback.settings.notifyStatus(loadListener.loadCallback.callback, 1);
        loadListener.loadCallback.settings.reportResult(loadListener.loadCallback.activity,
                loadListener.adId, loadListener.adKey, loadListener.materialPath,
                loadListener.loadCallback.tag, 9, 1, loadListener.adType,
                StringAppender.appendIntAndString(new StringBuilder(), loadListener.clickBtnType, ""));
    }

    @Override
    public void onClick() {
        loadListener.loadCallback.settings.notifyStatus(loadListener.loadCallback.callback, 4);
        // The clicked flag lives on the shared load listener, so only the first click is reported;
        // later clicks still send status 4.
        if (!loadListener.clicked) {
            loadListener.clicked = true;
            loadListener.loadCallback.settings.reportResult(loadListener.loadCallback.activity,
                    loadListener.adId, loadListener.adKey, loadListener.materialPath,
                    loadListener.loadCallback.tag, 9, 4, loadListener.adType, loadListener.materialPath);
        }
        // In loop mode, each click also dismisses the ad.
        if (loadListener.loadCallback.settings.isLoopMode()) {
            loadListener.loadCallback.settings.dismissAd(loadListener.loadCallback.activity);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        loadListener.loadCallback.settings.notifyStatus(loadListener.loadCallback.callback, 3);
        // The report text joins the error code with the SDK message. Unlike show and click, the ad
        // type is reported as -1 here.
        String fullMsg = TextFormatter.format(new byte[]{}, new byte[]{},
                new StringBuilder().append(errorCode), errorMsg);
        loadListener.loadCallback.settings.reportResult(loadListener.loadCallback.activity,
                loadListener.adId, loadListener.adKey, loadListener.materialPath,
                loadListener.loadCallback.tag, 9, 3, -1, fullMsg);
    }
}
