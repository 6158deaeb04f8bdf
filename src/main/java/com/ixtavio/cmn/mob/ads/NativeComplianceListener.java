package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class NativeComplianceListener implements INativeComplianceListener {

    public NativeComplianceListener(NativeAdvanceInsertContainer nativeAdvanceInsertContainer) {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onClick(View v) {

    }
}
