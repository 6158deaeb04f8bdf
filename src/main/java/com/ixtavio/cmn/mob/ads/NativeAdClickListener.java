/*
 * Click handler that detaches the given NativeAdView from its parent. It does nothing when the
 * parent is not a ViewGroup, and it swallows any error thrown during removal.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// 快手插屏卡片的关闭按钮: 把卡片从父布局移除
public class NativeAdClickListener implements View.OnClickListener {
    public final NativeAdView view;

    public NativeAdClickListener(NativeAdView nativeAdView) {
        this.view = nativeAdView;
    }

    @Override
    public void onClick(View v) {
        try {
            ViewParent parent = this.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.view);
            }
        } catch (Throwable th) {
        }
    }
}
