/*
 * The GDT step of the ad chain: asks the ad config for the GDT placement, whose answer shows a banner
 * or native ad into the given container; 3 when the GDT SDK was not started.
 */
package com.welrera.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.GdtFrameConfigHandler;
import com.ixtavio.cmn.mob.ads.AdSettings;
import com.ixtavio.cmn.mob.ads.GdtAdController;

public class GdtAdStep {

    public static void show(Activity activity, FrameLayout container, AdCallback adCallback, String tag) {
        if (!AdSettings.enabled) {
            adCallback.result(3, "");
            return;
        }
        GdtAdController controller = GdtAdController.getInstance();
        AdConfig.Holder.INSTANCE.askPlacementConfig(activity, tag, tag,
                new GdtFrameConfigHandler(controller, adCallback, tag, activity, container));
    }
}
