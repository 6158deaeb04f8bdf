// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads a reward video ad for a slot.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /** The video plays to its end as soon as it shows and earns the reward. */
    public void showAd() {
        AdRequests.show(context, posId, new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
                listener.onVideoPlayComplete();
                listener.onReward();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick(0L);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayClose(0L);
            }
        });
    }

    public void loadAd() {
        AdRequests.answer(new Runnable() {
            @Override
            public void run() {
                if (!AdRequests.hasPosId(posId)) {
                    listener.onAdFailed(AdRequests.CODE_NO_POS_ID, AdRequests.MSG_NO_POS_ID);
                } else {
                    listener.onAdSuccess();
                }
            }
        });
    }
}
