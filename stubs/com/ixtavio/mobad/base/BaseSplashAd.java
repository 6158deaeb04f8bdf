// Stand-in for the maker's ad SDK internals (outside SDK): the base of the networks' splash ads: tells the listener until destroyed.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.splash.SplashListener;

public abstract class BaseSplashAd {
    private SplashListener listener;

    public BaseSplashAd(SplashListener listener) {
        this.listener = listener;
    }

    public void notifyLoaded() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void notifyError(int code, String msg) {
        if (listener != null) {
            listener.onAdFailed(code, msg);
        }
    }

    public void notifyShow(String extra) {
        if (listener != null) {
            listener.onAdShow(extra);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void destroyAd() {
        listener = null;
    }
}
