package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

/**
 * Compliance callback listener; its constructor ignores the view argument and its click and close
 * callbacks do nothing.
 */
public class PrivacyClickListener implements INativeComplianceListener {

    public PrivacyClickListener(NativeAdInsertView handler) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
