/*
 * The TT (Pangle) step of the ad chain: an express banner for the slot named by the tag, rendered into
 * the given container, with its codes going to the callback; 3 when the TT SDK was not started.
 */
package com.welrera.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.cmn.mob.ads.AdInitializer;
import com.ixtavio.cmn.mob.ads.ExpressAdLoaderTask;

public class TtBannerStep {

    public static void show(Activity activity, FrameLayout container, AdCallback adCallback, String tag) {
        if (!TtInitState.initialized || TTAdSdk.getAdManager() == null) {
            adCallback.result(3, "");
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(tag).setSupportDeepLink(true).setAdCount(1)
                .setExpressViewAcceptedSize(container.getWidth(), 0).build();
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot,
                new ExpressAdLoaderTask(AdInitializer.getInstance(), activity, tag, container, adCallback));
    }

    // The chain calls this when the TT step is queued; the express banner is only requested when the step is
    // reached, so nothing is loaded ahead.
    public static void preload(Activity activity) {
    }
}
