// Stand-in for the maker's ad SDK internals (outside SDK): the base of the networks' banner ads: keeps the state and tells the listener.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;

public abstract class BaseAd implements BannerAd {
    private final BannerAdListener listener;
    private volatile int state = AdStates.IDLE;

    public BaseAd(BannerAdListener listener) {
        this.listener = listener;
    }

    /** 5 once destroyed. */
    public int getState() {
        return state;
    }

    public void notifyLoaded() {
        if (state != AdStates.DESTROYED) {
            state = AdStates.LOADED;
            if (listener != null) {
                listener.onAdReady();
            }
        }
    }

    public void notifyLoadFailed(int code, String msg) {
        if (state != AdStates.DESTROYED) {
            state = AdStates.FAILED;
            if (listener != null) {
                listener.onAdFailed(code, msg);
            }
        }
    }

    public void notifyExposed() {
        if (state != AdStates.DESTROYED) {
            state = AdStates.SHOWN;
            if (listener != null) {
                listener.onAdShow();
            }
        }
    }

    public void notifyClicked() {
        if (state != AdStates.DESTROYED && listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyClosed() {
        if (state != AdStates.DESTROYED && listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void destroy() {
        state = AdStates.DESTROYED;
    }
}
