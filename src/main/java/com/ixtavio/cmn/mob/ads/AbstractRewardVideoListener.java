/*
 * Base for reward-video load listeners that carries the slot id in a public, mutable field.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsLoadManager;

public abstract class AbstractRewardVideoListener implements KsLoadManager.RewardVideoAdListener {
    public String slotId;
}
