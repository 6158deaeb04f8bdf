/*
 * On click, marks as finished the settings reached through the template listener's own outer
 * reference.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final NativeTempletAdListener outer;

    public CloseClickListener(NativeTempletAdListener caller) {
        outer = caller;
    }

    @Override
    public void onClick(View v) {
        outer.outer.settings.setFinished(true);
    }
}
