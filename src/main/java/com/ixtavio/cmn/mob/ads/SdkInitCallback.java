package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Callback for CSJ (ByteDance) SDK initialization.
 * <p>Passes whether initialization succeeded on to {@link TtAdInitializer}.</p>
 */
public class SdkInitCallback implements TTAdSdk.Callback {

    @Override
    public void success() {
        TtAdInitializer.setPermissionRequested(true);
    }

    @Override
    public void fail(int code, String msg) {
        TtAdInitializer.setPermissionRequested(false);
    }
}
