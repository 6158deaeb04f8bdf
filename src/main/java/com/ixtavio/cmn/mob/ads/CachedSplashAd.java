/*
 * Registered as a splash ad's SDK listener. Every event is forwarded to listener when one is set,
 * and a load or the first failure is also reported to callback with posId. Both are read per
 * event, so a listener assigned after loading still gets the later events.
 */
package com.ixtavio.cmn.mob.ads;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

// 广点通开屏广告的预加载包装: 加载结果回给缓存, 展示事件转给设置的监听
public class CachedSplashAd implements SplashADListener {
    public SplashAD splashAD;
    public SplashADListener listener;
    public String posId;
    public SplashCallback callback;
    /**
     * Set on the first onNoAD that reaches a callback; later failures go only to listener.
     */
    public boolean failureReported = false;

    public interface SplashCallback {
        void onReady(String posId, CachedSplashAd ad);

        void onError(int code, String msg);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        if (listener != null) {
            listener.onADLoaded(expireTimestamp);
        }
        // Each load hands this wrapper to the callback, which can then set listener and call show
        // on splashAD.
        if (callback != null) {
            callback.onReady(posId, this);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (listener != null) {
            listener.onNoAD(error);
        }
        if (callback != null && !failureReported) {
            failureReported = true;
            // A null error becomes code 0 and an empty message.
            callback.onError(error == null ? 0 : error.getErrorCode(), error == null ? "" : error.getErrorMsg());
        }
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onADDismissed();
        }
    }

    @Override
    public void onADPresent() {
        if (listener != null) {
            listener.onADPresent();
        }
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onADClicked();
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onADExposure() {
        if (listener != null) {
            listener.onADExposure();
        }
    }
}
