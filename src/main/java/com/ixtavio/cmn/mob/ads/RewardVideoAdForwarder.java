/*
 * Implements the reward video SDK listener by forwarding each event to an optional listener. It
 * also reports load success and errors to an optional LoadCallback. Both listener and callback are
 * public, set from outside, and checked for null before every call.
 */
package com.ixtavio.cmn.mob.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class RewardVideoAdForwarder implements RewardVideoADListener {
    public RewardVideoAD rewardVideoAD;
    public RewardVideoADListener listener;
    /**
     * placementId is handed back unchanged in onLoaded so the receiver can file this forwarder
     * under it.
     */
    public String placementId;
    public LoadCallback callback;

    /**
     * Receives the outcome of a load: onLoaded gets the forwarder itself on success, and onError
     * gets the SDK's error code and message.
     */
    public interface LoadCallback {
        void onLoaded(String placementId, RewardVideoAdForwarder holder);
        void onError(int srcCode, String msg);
    }

    @Override
    public void onADClick() {
        if (this.listener != null) {
            this.listener.onADClick();
        }
    }

    @Override
    public void onADClose() {
        if (this.listener != null) {
            this.listener.onADClose();
        }
    }

    @Override
    public void onADExpose() {
        if (this.listener != null) {
            this.listener.onADExpose();
        }
    }

    /**
     * The listener is told first and the callback second, so the listener sees the load before the
     * forwarder is handed off for caching.
     */
    @Override
    public void onADLoad() {
        if (this.listener != null) {
            this.listener.onADLoad();
        }
        if (this.callback != null) {
            this.callback.onLoaded(this.placementId, this);
        }
    }

    @Override
    public void onADShow() {
        if (this.listener != null) {
            this.listener.onADShow();
        }
    }

    /**
     * The AdError goes whole to listener but is split into its code and message for callback.
     */
    @Override
    public void onError(AdError adError) {
        if (this.listener != null) {
            this.listener.onError(adError);
        }
        if (this.callback != null) {
            this.callback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        if (this.listener != null) {
            this.listener.onReward(map);
        }
    }

    @Override
    public void onVideoCached() {
        if (this.listener != null) {
            this.listener.onVideoCached();
        }
    }

    @Override
    public void onVideoComplete() {
        if (this.listener != null) {
            this.listener.onVideoComplete();
        }
    }
}
