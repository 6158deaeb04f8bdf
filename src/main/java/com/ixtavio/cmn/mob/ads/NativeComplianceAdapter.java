/*
 * Implements the compliance listener with a constructor and callbacks that all do nothing; the
 * given owner view is not kept.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class NativeComplianceAdapter implements INativeComplianceListener {

    public NativeComplianceAdapter(NativeSplashAdView owner) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onClick(View view) {
    }
}
