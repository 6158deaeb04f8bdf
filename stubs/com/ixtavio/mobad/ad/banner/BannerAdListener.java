// Stand-in for the maker's ad SDK internals (outside SDK): what a banner ad tells its user.
package com.ixtavio.mobad.ad.banner;

public interface BannerAdListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
