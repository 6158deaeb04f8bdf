// Stand-in for the maker's ad SDK internals (outside SDK): a splash ad as the SDK drives it.
package com.ixtavio.mobad.ad.splash;

import android.view.View;

public interface SplashAd2 extends ActivitySplashAd {
    boolean loadAd(String loadData);

    View getAdView();

    View getExtraView();

    int getEcpm();

    boolean isExpired();

    void setAdType(int adType);

    void notifyWin(int price);

    void notifyLoss(int code, String reason, int price);

    void pause();

    void resume();

    void destroyAd();
}
