// Stand-in for the maker's ad SDK internals (outside SDK): what an interstitial ad tells its user.
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
