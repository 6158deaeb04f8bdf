/*
 * Click listener for an ad's close button. It reads the holder's listener at click time and calls
 * onAdClosed when one is set, removing no view itself.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class AdCloseClickListener implements View.OnClickListener {
    public final ClosableAdHolder owner;

    public AdCloseClickListener(ClosableAdHolder holder) {
        this.owner = holder;
    }

    @Override
    public void onClick(View v) {
        OwnAdViewListener listener = this.owner.adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
