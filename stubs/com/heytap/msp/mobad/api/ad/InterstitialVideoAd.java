// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads an interstitial video ad for a slot.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoAd {
    private final Activity activity;
    private final String posId;
    private final IInterstitialVideoAdListener listener;

    public InterstitialVideoAd(Activity activity, String posId, IInterstitialVideoAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** The video plays to its end as soon as it shows. */
    public void showAd() {
        AdRequests.show(activity, posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                listener.onVideoPlayComplete();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        });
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
