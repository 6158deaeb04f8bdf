// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads an interstitial ad for a slot.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * loadAd requests nothing, only posting ready, or 10001 for an empty slot id, to the main thread;
 * the real SDK fetches ads from its server.
 */
public class InterstitialAd {
    private final Activity activity;
    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void showAd() {
        AdRequests.show(activity, posId, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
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

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdRequests.answer(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!AdRequests.hasPosId(posId)) {
                    listener.onAdFailed(AdRequests.CODE_NO_POS_ID, AdRequests.MSG_NO_POS_ID);
                } else {
                    listener.onAdReady();
                }
            }
        });
    }
}
