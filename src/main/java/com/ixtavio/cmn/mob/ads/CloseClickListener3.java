package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class CloseClickListener3 implements View.OnClickListener {
    public final BannerAdView owner;

    public CloseClickListener3(BannerAdView view) {
        this.owner = view;
    }

    @Override
    public void onClick(View v) {
        AdEventListener2 listener = this.owner.adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
