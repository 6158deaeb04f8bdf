package com.ixtavio.cmn.mob.ads;

import android.view.View;

/**
 * Button OnClickListener that calls {@code onSettingChanged(true)} two levels out from the owning {@code ClickTarget}.
 */
public class ClickForwarder implements View.OnClickListener {
    public final AdConfig.ClickTarget owner;

    public ClickForwarder(AdConfig.ClickTarget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.outer.outer.onSettingChanged(true);
    }
}
