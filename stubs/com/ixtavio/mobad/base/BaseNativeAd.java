// Stand-in for the maker's ad SDK internals (outside SDK): the base of the networks' native ad loads: keeps the state and answers the params' listener.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseNativeAd implements NativeAdvanceAd2 {
    private final NativeAdvanceAdParams params;
    private volatile int state = AdStates.IDLE;

    public BaseNativeAd(NativeAdvanceAdParams params) {
        this.params = params;
    }

    public abstract boolean doLoad(String loadData);

    @Override
    public boolean load(String loadData) {
        if (state == AdStates.DESTROYED) {
            return false;
        }
        state = AdStates.LOADING;
        return doLoad(loadData);
    }

    /** 5 once destroyed. */
    public int getState() {
        return state;
    }

    /** Hands the ads on when the check still allows it. */
    public void notifyAdsLoaded(Callable<Boolean> check, List<NativeAdData> ads) {
        if (state == AdStates.DESTROYED) {
            return;
        }
        if (!AdStates.passes(check)) {
            return;
        }
        state = AdStates.LOADED;
        if (params != null && params.listener != null) {
            params.listener.onAdsLoaded(ads);
        }
    }

    public void notifyLoadError(int code, String msg) {
        if (state == AdStates.DESTROYED) {
            return;
        }
        state = AdStates.FAILED;
        if (params != null && params.listener != null) {
            params.listener.onAdFailed(code, msg);
        }
    }

    @Override
    public void destroy() {
        state = AdStates.DESTROYED;
    }
}
