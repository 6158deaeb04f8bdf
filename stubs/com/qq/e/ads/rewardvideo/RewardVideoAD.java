// Stand-in for the GDT ad SDK's rewarded video ad (outside SDK, com.qq.e.ads.rewardvideo): a load answers on the main
// thread (refused without a position id); shown, it lies over the activity, its video plays to the end and rewards at
// once, and its click and close button reach the listener.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdViews;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPanels;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD implements IBidding {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdPanels.checkPosId(posId);
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                shown = false;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        AdViews.showOver(activity, posId, "X", new Runnable() {
            @Override
            public void run() {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", posId + ":" + System.currentTimeMillis());
                listener.onReward(reward);
            }
        });
    }

    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
