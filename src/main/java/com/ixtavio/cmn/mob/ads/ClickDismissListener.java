/*
 * Click handler that clears the shared KsAdController's cache; the view passed to the constructor
 * is not kept.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class ClickDismissListener implements View.OnClickListener {
    public ClickDismissListener(NativeAdView nativeAdView2) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        KsAdController.getInstance().clearCache();
    }
}
