package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class CloseClickListener4 implements View.OnClickListener {
    public final NativeSplashAdView holder;

    @Override
    public void onClick(View v) {
        if (this.holder.listener != null) {
            this.holder.listener.onClose();
        }
        this.holder.handler.removeCallbacks(this.holder.closeRunnable);
    }

    public CloseClickListener4(NativeSplashAdView splashView) {
        this.holder = splashView;
    }
}
