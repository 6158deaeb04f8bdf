/*
 * Gives a native splash view a compliance listener whose click and close callbacks do nothing; the
 * owner argument is ignored.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class EmptyComplianceListener implements INativeComplianceListener {
    public EmptyComplianceListener(NativeSplashAdView owner) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
