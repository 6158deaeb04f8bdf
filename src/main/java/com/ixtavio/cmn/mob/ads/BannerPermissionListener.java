/*
 * Compliance listener for a native banner; the banner argument is not kept, and onClose and
 * onClick are empty.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class BannerPermissionListener implements INativeComplianceListener {
    public BannerPermissionListener(NativeBannerView nativeBannerView) {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onClick(View view) {
    }
}
