/*
 * Base for express-ad load listeners, combining BaseAd state with the SDK's
 * NativeExpressAdListener callbacks.
 */
package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;

public abstract class AbstractNativeExpressListener extends BaseAd implements TTAdNative.NativeExpressAdListener {
}
