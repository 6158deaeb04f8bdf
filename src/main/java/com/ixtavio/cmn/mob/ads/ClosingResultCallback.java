/*
 * Relays ad result codes for a banner to callback through KsAdController.notifyResult, using
 * outer.owner as the controller. Code 4 first dismisses the banner.
 */
package com.ixtavio.cmn.mob.ads;

import android.widget.RelativeLayout;

import com.welrera.ads.AdCallback;

public class ClosingResultCallback extends AdCallback {
    public final BannerListener outer;
    public final AdCallback callback;

    @Override
    public void result(int code, String message) {
        if (code == 4) {
            this.outer.owner.dismissBanner();
        }
        // Code 1 is turned into 3 when the owner's bannerLayout is null or has no parent, so
        // success is passed on only for a banner attached to a view hierarchy.
        if (1 == code) {
            RelativeLayout bannerLayout = this.outer.owner.bannerLayout;
            if (bannerLayout == null || bannerLayout.getParent() == null) {
                KsAdController.notifyResult(this.outer.owner, this.callback, 3);
                return;
            }
        }
        KsAdController.notifyResult(this.outer.owner, this.callback, code);
    }

    public ClosingResultCallback(BannerListener bannerListener, AdCallback adCallback) {
        this.outer = bannerListener;
        this.callback = adCallback;
    }
}
