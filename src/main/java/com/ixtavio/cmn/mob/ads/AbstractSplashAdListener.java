/*
 * Base for splash-ad load listeners, mixing BaseAd state into the SDK's SplashAdListener
 * callbacks.
 */
package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AbstractSplashAdListener extends BaseAd implements TTAdNative.SplashAdListener {
}
