package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * Wraps an OPPO {@link InterstitialAd} with deduplicated failure and a
 * load-callback interface ({@link LoadCallback}) that receives onReady
 * and onAdFailed events.
 */
public class InterstitialAdWrapper implements IInterstitialAdListener {
    /**
     * Optional external callback invoked on interstitial ad events:
     * {@link #onReady(InterstitialAdWrapper)} when the ad is loaded and
     * {@link #onAdFailed(int, String)} when the ad fails to load.
     */
    public interface LoadCallback {
        void onReady(InterstitialAdWrapper wrapper);

        void onAdFailed(int errorCode, String msg);
    }

    public InterstitialAd interstitialAd;
    public boolean failureReported = false;
    public LoadCallback loadListener;
    public String posId;
    public IInterstitialAdListener delegateListener;

    /**
     * Creates a wrapper and immediately begins loading the interstitial ad.
     *
     * @param activity the Activity to load the ad in
     * @param posId    the OPPO ad placement ID
     * @param listener optional callback for load events
     */
    public InterstitialAdWrapper(Activity activity, String posId, LoadCallback listener) {
        this.loadListener = listener;
        this.posId = posId;
        this.interstitialAd = new InterstitialAd(activity, posId);
        this.interstitialAd.setAdListener(this);
        this.interstitialAd.loadAd();
    }

    @Override
    public void onAdReady() {
        if (loadListener != null) {
            loadListener.onReady(this);
        }
    }

    @Override
    public void onAdFailed(String errorMsg) {
        if (!failureReported) {
            failureReported = true;
            if (loadListener != null) {
                loadListener.onAdFailed(0, errorMsg);
            }
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {
        if (!failureReported) {
            failureReported = true;
            if (loadListener != null) {
                loadListener.onAdFailed(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void onAdShow() {
        if (delegateListener != null) {
            delegateListener.onAdShow();
        }
    }

    @Override
    public void onAdClick() {
        if (delegateListener != null) {
            delegateListener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        if (delegateListener != null) {
            delegateListener.onAdClose();
        }
    }
}
