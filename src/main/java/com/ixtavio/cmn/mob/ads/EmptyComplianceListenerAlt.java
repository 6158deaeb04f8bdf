/*
 * The same do-nothing compliance listener for native insert views: click and close are ignored and
 * the owner argument is not kept.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class EmptyComplianceListenerAlt implements INativeComplianceListener {
    public EmptyComplianceListenerAlt(NativeAdInsertView owner) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
