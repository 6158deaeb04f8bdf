// Stand-in for the maker's ad SDK internals (outside SDK): what a splash ad tells its user.
package com.ixtavio.mobad.ad.splash;

public interface SplashListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow(String extra);

    void onAdClick();

    void onAdClose();
}
