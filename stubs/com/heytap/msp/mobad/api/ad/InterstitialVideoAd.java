// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads an interstitial video ad for a slot.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    private final String posId;
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequests.answer(new Runnable() {
            @Override
            public void run() {
                if (!AdRequests.hasPosId(posId)) {
                    listener.onAdFailed(AdRequests.CODE_NO_POS_ID, AdRequests.MSG_NO_POS_ID);
                } else {
                    listener.onAdReady();
                }
            }
        });
    }
}
