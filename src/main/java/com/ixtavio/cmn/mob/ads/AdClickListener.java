package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.android.oppo.oppo.view.DraggableAdView;
import com.welrera.ads.AdFacade;

public class AdClickListener implements View.OnClickListener {

    public AdClickListener(DraggableAdView adview) {

    }

    @Override
    public void onClick(View v) {

        AdFacade.muteAds();
    }

}
