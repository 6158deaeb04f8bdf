/*
 * Compliance listener for a native banner; it keeps no banner reference and ignores both
 * callbacks.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class BannerPrivacyListener implements INativeComplianceListener {
    public BannerPrivacyListener(NativeBannerView nativeBannerView) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
