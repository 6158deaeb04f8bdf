/*
 * Click handler that pauses ads through AdFacade; the banner view argument is not stored.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.welrera.ads.AdFacade;

public class ExitClickListener implements View.OnClickListener {
    public ExitClickListener(NativeBannerView nativeBannerView) {
    }

    @Override
    public void onClick(View v) {
        AdFacade.pauseAds();
    }
}
