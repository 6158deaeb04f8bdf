/*
 * Registered as the SDK listener of one unified interstitial ad. Each event goes first to listener
 * when one is set; a load success or the first failure then also goes to callback. Both fields are
 * read when the event arrives, so a cache can be told the ad is ready while a listener assigned
 * later handles showing it.
 */
package com.ixtavio.cmn.mob.ads;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

// 广点通插屏/全屏广告的预加载包装: 加载结果回给缓存, 展示事件转给设置的监听
public class CachedInterstitialAd implements UnifiedInterstitialADListener {
    public UnifiedInterstitialAD ad;
    public String placementId;
    // 全屏广告(true)或插屏广告
    public boolean fullScreen;
    public InterstitialCallback callback;
    public UnifiedInterstitialADListener listener;
    /**
     * Set on the first onNoAD that reaches a callback, so later failures reach only listener.
     */
    public boolean failureReported = false;

    public interface InterstitialCallback {
        void onAdReceived(String posId, CachedInterstitialAd ad);

        void onError(int code, String message);
    }

    @Override
    public void onADReceive() {
        // listener runs before callback, so a listener that shows the ad on receipt does so before
        // the cache hears of it.
        if (listener != null) {
            listener.onADReceive();
        }
        // Not guarded like failures, so every receive reaches the callback with this wrapper and
        // its placementId.
        if (callback != null) {
            callback.onAdReceived(placementId, this);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
        if (callback != null && !failureReported) {
            failureReported = true;
            // A null error is reported as code 0 with an empty message.
            callback.onError(error == null ? 0 : error.getErrorCode(), error == null ? "" : error.getErrorMsg());
        }
    }

    @Override
    public void onADOpened() {
        if (listener != null) {
            listener.onADOpened();
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    @Override
    public void onADClosed() {
        if (listener != null) {
            listener.onADClosed();
        }
    }
}
