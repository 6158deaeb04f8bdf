// Stand-in for the maker's ad SDK internals (outside SDK): a banner ad as the SDK drives it.
package com.ixtavio.mobad.ad.banner;

import android.view.View;

public interface BannerAd {
    boolean loadAd(String loadData);

    View getAdView();

    int getEcpm();

    void notifyPrice(int price, int secondPrice);

    void sendWinNotification(int price);

    void sendLossNotification(int code, String reason, int price);

    void setClickArea(int clickArea);

    void destroy();
}
