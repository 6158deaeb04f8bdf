/*
 * Loads a full-screen video ad, shows it, and relays its lifecycle to an AdCallback and to the
 * controller's event reports. On a load error it posts status 3, preloads a default banner, or
 * retries through loadWithFallback, depending on the controller's settings. On success it takes
 * the first ad and reads the app name and package by reflection from the SDK's template object. It
 * then installs an interaction listener that maps play, click, dismiss and end events to status
 * codes, and shows the ad at once.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.welrera.ads.AdCallback;
import com.welrera.ads.KsAdManager;

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoLoader extends AbstractFullScreenAdListener {
    public final Activity activity;
    public final KsAdController adController;
    public final AdCallback callback;
    public String appName = "";
    public String appPackage = "";
    /**
     * Slot string passed on to every report and to the fallback load.
     */
    public final String extra;
    public final KsVideoPlayConfig playConfig;
    public final String placementId;

    public FullScreenVideoLoader(KsAdController adController, AdCallback callback, Activity activity, String placementId, String slot, KsVideoPlayConfig config) {
        this.adController = adController;
        this.callback = callback;
        this.activity = activity;
        this.placementId = placementId;
        this.extra = slot;
        this.playConfig = config;
    }

    @Override
    public void onError(int errorCode, String message) {
        if (this.adController.useDefaultAd) {
            // With useDefaultAd set, the failure is posted to the main handler as status 3 and no
            // retry happens.
            this.adController.mainHandler.post(new ResultPostRunnable(this.adController, this.callback, 3));
        } else if (TextUtils.isEmpty(this.adController.settings.key)) {
            // With no stored key there is nothing to retry with, so a default banner is preloaded
            // for the activity.
            KsAdManager.preloadDefaultBanner(this.activity);
        } else {
            // Otherwise the same placement is loaded again with the stored key through
            // loadWithFallback.
            this.adController.loadWithFallback(this.activity, this.placementId, this.adController.settings.key, this.callback, this.extra, true, null);
        }
        // The error is reported in all three branches, after the chosen action, with the SDK
        // message as the detail.
        this.adController.reportEvent(this.activity, this.slotId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), this.extra, 3, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
        AdInfo adInfo = null;
        KsFullScreenVideoAd fullScreenVideoAd = null;
        // Only the first ad in the list is used; a null or empty list is treated the same as a
        // null ad.
        if (ads != null && ads.size() > 0) {
            fullScreenVideoAd = ads.get(0);
        }
        if (fullScreenVideoAd == null) {
            this.adController.notifyCallback(this.callback, 3);
            this.adController.reportEvent(this.activity, this.slotId, "", StringDecoder.decode(new byte[]{}, new byte[]{}), this.extra, 3, "");
            return;
        }
        try {
            // The AdInfo is read from a private field of the ad, and a second field name is tried
            // when the first yields nothing. Any failure leaves adInfo null, so the app name and
            // package become empty strings.
            Field field = FieldFinder.findField(fullScreenVideoAd, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object itemInfo = null;
            if (field != null) {
                field.setAccessible(true);
                itemInfo = field.get(fullScreenVideoAd);
            }
            if (itemInfo == null) {
                Field field2 = FieldFinder.findField(fullScreenVideoAd, StringDecoder.decode(new byte[]{}, new byte[]{}));
                field2.setAccessible(true);
                itemInfo = field2.get(fullScreenVideoAd);
            }
            if (itemInfo != null && (itemInfo instanceof AdTemplate)) {
                AdTemplate tpl = (AdTemplate) itemInfo;
                // Only the first AdInfo in the template is read.
                if (tpl.adInfoList != null && tpl.adInfoList.size() > 0) {
                    adInfo = tpl.adInfoList.get(0);
                }
            }
        } catch (Throwable th) {
        }
        this.appName = AdViewUtils.getAppName(adInfo);
        this.appPackage = AdViewUtils.getAppPackage(adInfo);
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // Ensures the click status, report and tracking run once, even if the SDK reports
            // several clicks.
            public boolean clicked = false;

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onVideoPlayEnd() {
                // Playback reaching its end is signalled as status 6.
                FullScreenVideoLoader.this.adController.notifyCallback(FullScreenVideoLoader.this.callback, 6);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                FullScreenVideoLoader.this.adController.notifyCallback(FullScreenVideoLoader.this.callback, 3);
                FullScreenVideoLoader.this.adController.reportEvent(FullScreenVideoLoader.this.activity, FullScreenVideoLoader.this.slotId, FullScreenVideoLoader.this.appName, StringDecoder.decode(new byte[]{}, new byte[]{}), FullScreenVideoLoader.this.extra, 3, "");
            }

            @Override
            public void onAdClicked() {
                if (!this.clicked) {
                    this.clicked = true;
                    // A click is signalled as status 4 and reported with the package name as the
                    // detail; the app name and the package are then recorded by the two trackers.
                    FullScreenVideoLoader.this.adController.notifyCallback(FullScreenVideoLoader.this.callback, 4);
                    FullScreenVideoLoader.this.adController.reportEvent(FullScreenVideoLoader.this.activity, FullScreenVideoLoader.this.slotId, FullScreenVideoLoader.this.appName, StringDecoder.decode(new byte[]{}, new byte[]{}), FullScreenVideoLoader.this.extra, 4, FullScreenVideoLoader.this.appPackage);
                    FullScreenVideoLoader.this.adController.adRecorder.track(FullScreenVideoLoader.this.appName);
                    FullScreenVideoLoader.this.adController.downloadTracker.track(FullScreenVideoLoader.this.appPackage);
                }
            }

            @Override
            public void onPageDismiss() {
                // Closing the ad page maps to status 2.
                FullScreenVideoLoader.this.adController.notifyCallback(FullScreenVideoLoader.this.callback, 2);
            }

            @Override
            public void onVideoPlayStart() {
                // The start of playback maps to status 1 and is reported at the same time.
                FullScreenVideoLoader.this.adController.notifyCallback(FullScreenVideoLoader.this.callback, 1);
                FullScreenVideoLoader.this.adController.reportEvent(FullScreenVideoLoader.this.activity, FullScreenVideoLoader.this.slotId, FullScreenVideoLoader.this.appName, StringDecoder.decode(new byte[]{}, new byte[]{}), FullScreenVideoLoader.this.extra, 1, "");
            }
        });
        // The ad is shown directly from the load callback, so callers have no separate show step.
        fullScreenVideoAd.showFullScreenVideoAd(this.activity, this.playConfig);
    }

    /**
     * The result callback is ignored; all handling happens in onFullScreenVideoAdLoad.
     */
    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
    }
}
