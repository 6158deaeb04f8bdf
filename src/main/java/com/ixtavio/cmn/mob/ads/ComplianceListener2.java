package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class ComplianceListener2 implements INativeComplianceListener {
    public ComplianceListener2(NativeBannerView nativeBannerView) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
