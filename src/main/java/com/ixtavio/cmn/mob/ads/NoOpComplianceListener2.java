package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

/**
 * {@link INativeComplianceListener} that ignores both events.
 */
public class NoOpComplianceListener2 implements INativeComplianceListener {

    public NoOpComplianceListener2(NativeSplashAdView owner) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
