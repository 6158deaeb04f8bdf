// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): events of an interstitial ad.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialAdListener {
    void onAdReady();

    void onAdFailed(String msg);

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
