/*
 * Implements the compliance listener with no effect: the constructor discards its argument, and
 * the click and close callbacks do nothing.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.heytap.msp.mobad.api.params.INativeComplianceListener;

public class PermissionClickListener implements INativeComplianceListener {

    public PermissionClickListener(NativeAdInsertView clickHandler) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClose() {
    }
}
