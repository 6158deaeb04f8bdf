/*
 * Handles a click on the bound native ad view: it marks the shared AdConfig ready and sends status
 * 2 to the load request's callback.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

class AdViewClickListener implements View.OnClickListener {
    final NativeAdLoadListener loadListener;

    AdViewClickListener(NativeAdLoadListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onClick(View view) {
        loadListener.loadCallback.settings.setAdReady(true);
        loadListener.loadCallback.settings.notifyStatus(loadListener.loadCallback.callback, 2);
    }
}
