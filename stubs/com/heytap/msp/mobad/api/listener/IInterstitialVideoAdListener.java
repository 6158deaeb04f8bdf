// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): events of an interstitial video ad.
package com.heytap.msp.mobad.api.listener;

public interface IInterstitialVideoAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onVideoPlayComplete();

    void onAdClick();

    void onAdShow();

    void onAdClose();
}
