// Stand-in for the Pangle ad SDK's ad manager (outside SDK, com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** The SDK's own permission prompt; the stand-in asks for nothing. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
