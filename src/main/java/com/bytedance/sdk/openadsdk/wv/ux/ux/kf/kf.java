/*
 * Forwards feed video reward countdown ticks to a VideoRewardListener. Code 163101 passes the int
 * in slot 0 to onFeedRewardCountDown. Other codes and a null listener are ignored, and call always
 * returns null.
 */
package com.bytedance.sdk.openadsdk.wv.ux.ux.kf;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.welrera.ads.ValueSets;

/**
 * Feed video reward bridge.
 */
public class kf implements Bridge {

    private final TTFeedAd.VideoRewardListener rewardListener;

    private ValueSet values;

    public kf(TTFeedAd.VideoRewardListener rewardListener) {
        this.rewardListener = rewardListener;
        this.values = ValueSets.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (this.rewardListener == null) {
            return null;
        }
        switch (type) {
            case 163101:
                final int count = valueSet.intValue(0);
                rewardListener.onFeedRewardCountDown(count);
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return values;
    }
}
