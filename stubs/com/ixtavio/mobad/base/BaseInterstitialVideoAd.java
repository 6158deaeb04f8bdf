// Stand-in for the maker's ad SDK internals (outside SDK): the base of the networks' full-screen video ads: load, show at most once per interval, bidding.
package com.ixtavio.mobad.base;

import android.app.Activity;
import android.os.SystemClock;

import com.ixtavio.mobad.ad.interstitial.FloatingAd;
import com.ixtavio.mobad.ad.interstitial.FloatingAdParams;

import java.util.concurrent.Callable;

public abstract class BaseInterstitialVideoAd implements FloatingAd {
    private final int showInterval;
    private final FloatingAdParams params;
    private volatile int state = AdStates.IDLE;
    private long lastShowTime;

    /** showInterval: the least time between two shows, in ms. */
    public BaseInterstitialVideoAd(int showInterval, FloatingAdParams params) {
        this.showInterval = showInterval;
        this.params = params;
    }

    public abstract boolean doLoad(String loadData);

    public abstract boolean doShow(Activity activity);

    public abstract int getPrice();

    public abstract void setBidStatus(int bidStatus);

    public abstract void onBiddingWin(int winnerPrice);

    public abstract void onBiddingLoss(int losePrice, String reason, int adnId);

    @Override
    public boolean load(String loadData) {
        if (state == AdStates.DESTROYED) {
            return false;
        }
        state = AdStates.LOADING;
        return doLoad(loadData);
    }

    @Override
    public boolean showAd(Activity activity) {
        if (state != AdStates.LOADED) {
            return false;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastShowTime > 0 && now - lastShowTime < showInterval) {
            return false;
        }
        lastShowTime = now;
        state = AdStates.SHOWN;
        return doShow(activity);
    }

    /** 5 once destroyed. */
    public int getState() {
        return state;
    }

    public void notifyLoaded(Callable<Boolean> check) {
        if (state == AdStates.DESTROYED) {
            return;
        }
        if (!AdStates.passes(check)) {
            return;
        }
        state = AdStates.LOADED;
        if (params != null && params.listener != null) {
            params.listener.onAdReady();
        }
    }

    public void notifyLoadFailed(int code, String msg) {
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
