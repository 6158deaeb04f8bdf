/*
 * Keeps one banner reference and, on each click, looks up the banner's current parent instead of
 * the parent at construction.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

// 原生横幅的关闭按钮: 把横幅从父布局移除
public class ButtonClickListener implements View.OnClickListener {
    public final NativeBannerView bannerView;

    public ButtonClickListener(NativeBannerView nativeBannerView) {
        this.bannerView = nativeBannerView;
    }

    @Override
    public void onClick(View v) {
        try {
            ViewParent parent = this.bannerView.getParent();
            // With no parent, such as on a second click, or a parent that is not a ViewGroup, the
            // view stays where it is; any exception from the removal is swallowed.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.bannerView);
            }
        } catch (Throwable th) {
        }
    }
}
