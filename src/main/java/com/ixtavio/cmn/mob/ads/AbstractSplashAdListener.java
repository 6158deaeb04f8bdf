package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AbstractSplashAdListener extends StringHolder implements TTAdNative.SplashAdListener {
}
