/*
 * The constructor accepts the owning splash view but keeps no reference to it, so instances carry
 * no state and can be shared.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

/**
 * {@link INativeComplianceListener} that ignores both events.
 */
public class NoOpSplashComplianceListener implements INativeComplianceListener {

    public NoOpSplashComplianceListener(NativeSplashAdView owner) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
