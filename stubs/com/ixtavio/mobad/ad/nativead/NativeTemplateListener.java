// Stand-in for the maker's ad SDK internals (outside SDK): what a template ad tells its user.
package com.ixtavio.mobad.ad.nativead;

public interface NativeTemplateListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
