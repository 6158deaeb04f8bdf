/*
 * Abstract base that combines BaseAd with the reward video load listener and adds no members.
 */
package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class RewardVideoAdBase extends BaseAd implements TTAdNative.RewardVideoAdListener {
}
