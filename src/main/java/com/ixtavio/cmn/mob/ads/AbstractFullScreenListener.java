/*
 * Base for a full-screen video load listener that is also a BaseAd.
 */
package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AbstractFullScreenListener extends BaseAd implements TTAdNative.FullScreenVideoAdListener {
}
