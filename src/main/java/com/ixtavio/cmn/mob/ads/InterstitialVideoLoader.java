/*
 * Starts loading an interstitial video ad as soon as it is built and acts as that ad's listener.
 * The load outcome goes to the InterstitialLoadListener callback: onReady with this loader, or a
 * single failure report shared by both onAdFailed overloads. Playback events such as show, click,
 * close and completion are passed to the listener field, which the caller sets later; events that
 * arrive while it is null are dropped.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;

public class InterstitialVideoLoader implements IInterstitialVideoAdListener {
    public InterstitialVideoAd ad;
    public InterstitialLoadListener callback;
    public String placementId;
    /**
     * Shared by both onAdFailed overloads, so the callback hears at most one failure even if the
     * SDK reports through both.
     */
    public boolean failureReported = false;
    public IInterstitialVideoAdListener listener;

    public InterstitialVideoLoader(Activity activity, String placementId, InterstitialLoadListener callback) {
        this.callback = callback;
        this.placementId = placementId;
        ad = new InterstitialVideoAd(activity, placementId, this);
        // Loading begins inside the constructor, so callback and placementId are assigned before
        // it.
        ad.loadAd();
    }

    @Override
    public void onAdFailed(int i, String s) {
        if (!failureReported) {
            failureReported = true;
            if (callback != null) {
                callback.onAdFailed(i, s);
            }
        }
    }

    @Override
    public void onAdFailed(String s) {
        if (!failureReported) {
            failureReported = true;
            if (callback != null) {
                // This overload has no error code, so 0 is reported in its place.
                callback.onAdFailed(0, s);
            }
        }
    }

    @Override
    public void onAdReady() {
        // Not guarded by a flag, so each ready signal from the SDK reaches the callback again.
        if (callback != null) {
            callback.onReady(this);
        }
    }

    @Override
    public void onVideoPlayComplete() {
        if (listener != null) {
            listener.onVideoPlayComplete();
        }
    }

    @Override
    public void onAdClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClose() {
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public interface InterstitialLoadListener {
        void onAdFailed(int code, String msg);
        void onReady(InterstitialVideoLoader loader);
    }
}
