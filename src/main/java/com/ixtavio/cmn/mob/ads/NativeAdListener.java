/*
 * Close handler that reaches the outer NativeAdvanceLoadCallback through the load-result listener,
 * empties its container, and reports status 2 through its settings.
 */
package com.ixtavio.cmn.mob.ads;

// 原生广告视图关闭: 清空广告容器并回报关闭(2)
public class NativeAdListener implements NativeSplashAdView.CloseListener {
    public final AdLoadResultListener loadListener;

    public NativeAdListener(AdLoadResultListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onClose() {
        NativeAdvanceLoadCallback outer = loadListener.outer;
        try {
            outer.container.removeAllViews();
        } catch (Throwable th) {
        }
        // Reached even if clearing the container threw, so the close status is always reported.
        outer.settings.notifyStatus(outer.callback, 2);
    }
}
