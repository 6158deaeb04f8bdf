/*
 * Wraps a heytap RewardVideoAd whose load starts in the constructor, with this object as its SDK
 * listener. Load success and failure go to the RewardVideoCallback, failure at most once. Click,
 * playback, close and reward events go to the separately assigned listener field.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

// 激励视频预加载包装: 创建即加载, 结果只回报一次, 展示事件转给设置的监听
public class RewardVideoAdLoader implements IRewardVideoAdListener {
    public RewardVideoAd rewardVideoAd;
    public RewardVideoCallback callback;
    public String placementId;
    /**
     * Guards only onAdFailed; onAdSuccess has no such guard and reaches the callback each time it
     * fires.
     */
    public boolean failureReported = false;
    /**
     * Null until a caller assigns it; click, playback, close and reward events arriving before
     * that are dropped.
     */
    public IRewardVideoAdListener listener;

    public interface RewardVideoCallback {
        void onLoaded(RewardVideoAdLoader loader);

        void onAdFailed(int code, String msg);
    }

    public RewardVideoAdLoader(Context context, String placementId, RewardVideoCallback callback) {
        this.callback = callback;
        this.placementId = placementId;
        rewardVideoAd = new RewardVideoAd(context, placementId, this);
        // Loading starts right away; callback and placementId are assigned earlier in the
        // constructor, so early results find them.
        rewardVideoAd.loadAd();
    }

    @Override
    public void onAdSuccess() {
        if (callback != null) {
            callback.onLoaded(this);
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        // Any failure after the first is ignored, whether or not a success came in between.
        if (!failureReported) {
            failureReported = true;
            if (callback != null) {
                callback.onAdFailed(code, msg);
            }
        }
    }

    @Override
    public void onAdClick(long position) {
        if (listener != null) {
            listener.onAdClick(position);
        }
    }

    @Override
    public void onVideoPlayStart() {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    @Override
    public void onVideoPlayComplete() {
        if (listener != null) {
            listener.onVideoPlayComplete();
        }
    }

    @Override
    public void onVideoPlayClose(long position) {
        if (listener != null) {
            listener.onVideoPlayClose(position);
        }
    }

    @Override
    public void onReward(Object... data) {
        if (listener != null) {
            listener.onReward(data);
        }
    }
}
