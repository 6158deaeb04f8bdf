package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class RewardVideoAdBase extends StringHolder implements TTAdNative.RewardVideoAdListener {
}
