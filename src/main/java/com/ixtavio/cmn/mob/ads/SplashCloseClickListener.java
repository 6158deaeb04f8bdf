/*
 * Close click on a native splash view. It notifies the view's close listener when one is set, then
 * removes the pending closeRunnable from the view's handler.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class SplashCloseClickListener implements View.OnClickListener {
    public final NativeSplashAdView holder;

    @Override
    public void onClick(View v) {
        if (this.holder.listener != null) {
            this.holder.listener.onClose();
        }
        // Removed even when no listener is set, so the scheduled runnable never runs after this
        // click.
        this.holder.handler.removeCallbacks(this.holder.closeRunnable);
    }

    public SplashCloseClickListener(NativeSplashAdView splashView) {
        this.holder = splashView;
    }
}
