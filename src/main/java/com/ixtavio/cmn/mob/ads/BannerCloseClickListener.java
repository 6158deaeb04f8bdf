/*
 * Turns a click on a BannerAdView's close control into onAdClosed on that view's listener.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class BannerCloseClickListener implements View.OnClickListener {
    public final BannerAdView owner;

    public BannerCloseClickListener(BannerAdView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after construction is used; a null
        // listener makes the click do nothing.
        OwnAdViewListener listener = this.owner.adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
