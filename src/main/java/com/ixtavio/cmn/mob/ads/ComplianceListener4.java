package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class ComplianceListener4 implements INativeComplianceListener {
    public ComplianceListener4(NativeBannerView nativeBannerView) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onClick(View view) {
    }
}
