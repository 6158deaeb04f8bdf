/*
 * Forwards the reward ad's play-again condition result to a Bridge. The callback wraps the
 * incoming Bundle in a one-slot value set and sends it with call code 123101.
 */
package com.bytedance.sdk.openadsdk.t.ux.ux.ux.ux;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welrera.ads.ValueSets;

public class ux implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

    private final Bridge bridge;


    public ux(Bridge bridge) {
        // A null bridge is swapped for ValueSets.EMPTY_BRIDGE, so onConditionReturn can call it
        // without a null check.
        this.bridge = (bridge != null) ? bridge : ValueSets.EMPTY_BRIDGE;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        final ValueSets valueSets = ValueSets.ofSize(1);
        valueSets.values.put(0, bundle);
        this.bridge.call(123101, valueSets.build(), Void.class);
    }
}
