/*
 * Click handler that forwards a close click to the owning ClickRequest's adListener. The listener
 * is read at click time, so one assigned later is used; if it is null, nothing happens.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class RequestCloseClickListener implements View.OnClickListener {
    public final ClickRequest owner;

    public RequestCloseClickListener(ClickRequest request) {
        this.owner = request;
    }

    @Override
    public void onClick(View v) {
        OwnAdViewListener listener = this.owner.adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
