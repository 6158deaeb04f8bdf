/*
 * Click handler that resumes ads through AdFacade; the container argument is not stored.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.welrera.ads.AdFacade;

public class SecondaryClickListener implements View.OnClickListener {
    public SecondaryClickListener(NativeAdvanceInsertContainer nativeAdvanceInsertContainer) {
    }

    @Override
    public void onClick(View v) {
        AdFacade.resumeAds();
    }
}
