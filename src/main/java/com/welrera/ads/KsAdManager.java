/*
 * Gates ad requests and passes them to the KsAdController singleton. Each call first checks the
 * static enabled switch and one of the controller's off switches, then asks the controller for the
 * placement's config with a handler that loads the ad and reports on it. A show call that is gated
 * off answers code 3 at once. Splash requests are also throttled against lastShowTime and the
 * controller's splashInterval.
 */
package com.welrera.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixtavio.cmn.mob.ads.AdResponseHandler;
import com.ixtavio.cmn.mob.ads.KsSplashConfigHandler;
import com.ixtavio.cmn.mob.ads.KsBannerConfigHandler;
import com.ixtavio.cmn.mob.ads.KsAdController;
import com.ixtavio.cmn.mob.ads.StringDecoder;

import java.util.Objects;

public class KsAdManager {

    /**
     * Master switch, false until set: while it is false every show method answers 3 and preload
     * does nothing.
     */
    public static boolean enabled = false;
    /**
     * elapsedRealtime of the last splash that reported code 1; 0 before any splash, so the first
     * check measures the time since boot.
     */
    public static long lastShowTime = 0;
    public static int[] sideGravities = null;

    public static void showSplash(Activity activity, ViewGroup viewGroup, AdCallback adCallback, String tag) {

        if (enabled
                && !KsAdController.getInstance().offSwitches.isBannerViewOff()) {
            // A code of 1 restarts the throttle window. Every code is passed on with a fixed
            // decoded message in place of the one received, and a null caller callback is skipped.
            AdCallback showTimeCallback = new AdCallback() {
                @Override
                public void result(int code, String message) {
                    if (1 == code) {
                        lastShowTime = SystemClock.elapsedRealtime();
                    }
                    if (adCallback != null) {
                        adCallback.result(code, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            };

            // Example: last show at 10000 ms, now 13000 ms and an interval of 5000 give a gap of
            // 3000 < 5000, so the caller gets 3 and no request is made. A gap of zero or less
            // skips the check.
            long sinceLastShow = SystemClock.elapsedRealtime() - lastShowTime;
            if (sinceLastShow > 0) {
                KsAdController controller = KsAdController.getInstance();

                // A smaller configured interval is raised to 5000 ms on the shared controller
                // itself, so later calls also see the raised value.
                if (controller.splashInterval < 5000) controller.splashInterval = 5000;
                if (sinceLastShow < controller.splashInterval) {
                    adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }

            KsAdController controller = KsAdController.getInstance();
            String splashId = KsAdController.splashPlacement;
            // The handler gets the wrapped callback, so this is the path that can update
            // lastShowTime; the result arrives later through the handler.
            controller.askPlacementConfig(activity, splashId, new KsSplashConfigHandler(controller, showTimeCallback, activity, splashId, tag, viewGroup));
            return;
        }

        adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Both preload variants pass a decoded tag and no callback; preload uses bannerPlacement when
     * that tag is empty.
     */
    public static void preloadBanner(Activity activity) {
        KsAdManager.preload(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void preloadDefaultBanner(Activity activity) {
        KsAdManager.preload(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static boolean isReady() {
        return KsAdController.getInstance().ready;
    }

    /**
     * Nothing is reported back, and when the call is gated off it does nothing at all.
     */
    public static void preload(Activity activity, String bannerTagId, AdCallback adCallback) {
        if (enabled
                && !KsAdController.getInstance().offSwitches.isShowInterstitialOff()) {
            KsAdController controller = KsAdController.getInstance();
            Objects.requireNonNull(controller);
            // A null or empty bannerTagId falls back to the controller's banner placement.
            controller.askPlacementConfig(activity, TextUtils.isEmpty(bannerTagId) ? KsAdController.bannerPlacement : bannerTagId, new KsBannerConfigHandler(controller, null));
        }
    }

    public static void setReady(boolean ready) {
        KsAdController.getInstance().ready = ready;
    }

    /**
     * No throttle and no wrapping: the caller's callback goes straight to AdResponseHandler along
     * with interstitialId.
     */
    public static void showInterstitial(Activity activity, AdCallback adCallback, String interstitialId) {
        if (enabled
                && !KsAdController.getInstance().offSwitches.isVideoOff()) {
            KsAdController controller = KsAdController.getInstance();
            String placementId = KsAdController.interstitialPlacement;
            controller.askPlacementConfig(activity, placementId, new AdResponseHandler(controller, adCallback, activity, placementId, interstitialId));
        } else {
            adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Same flow as showInterstitial, with the reward placement and the caller's tag.
     */
    public static void showRewarded(Activity activity, AdCallback adCallback, String tag) {
        if (enabled
                && !KsAdController.getInstance().offSwitches.isSplashOff()) {
            KsAdController controller = KsAdController.getInstance();
            String placementId = KsAdController.rewardPlacement;
            controller.askPlacementConfig(activity, placementId, new AdResponseHandler(controller, adCallback, activity, placementId, tag));
        } else {
            adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Only the controller's cache is cleared; enabled and lastShowTime keep their values.
     */
    public static void release() {
        KsAdController.getInstance().clearCache();
    }
}
