package com.welrera.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixtavio.cmn.mob.ads.AdResponseHandler;
import com.ixtavio.cmn.mob.ads.o0ooOOo;
import com.ixtavio.cmn.mob.ads.oO0oO000;
import com.ixtavio.cmn.mob.ads.AdConfig2;
import com.ixtavio.cmn.mob.ads.StringDecoder;

import java.util.Objects;

public class KsAdManager {

    public static boolean enabled = false;
    public static long lastShowTime = 0;
    public static int[] sideGravities = null;

    public static void showSplash(Activity activity, ViewGroup viewGroup, AdCallback adCallback, String tag) {

        if (enabled
                && !AdConfig2.getInstance().త.ž()) {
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

            long sinceLastShow = SystemClock.elapsedRealtime() - lastShowTime;
            if (sinceLastShow > 0) {
                AdConfig2 adConfig2 = AdConfig2.getInstance();

                if (adConfig2.o000oooo < 5000) adConfig2.o000oooo = 5000;
                if (sinceLastShow < adConfig2.o000oooo) {
                    adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }

            AdConfig2 adConfig = AdConfig2.getInstance();
            String splashId = AdConfig2.oOo000oo;
            adConfig.ž(activity, splashId, new o0ooOOo(adConfig, showTimeCallback, activity, splashId, tag, viewGroup));
            return;
        }

        adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void preloadBanner(Activity activity) {
        KsAdManager.preload(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void preloadDefaultBanner(Activity activity) {
        KsAdManager.preload(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static boolean isReady() {
        return AdConfig2.getInstance().ʞ;
    }

    public static void preload(Activity activity, String bannerTagId, AdCallback adCallback) {
        if (enabled
                && !AdConfig2.getInstance().త.ໟ()) {
            AdConfig2 adConfig = AdConfig2.getInstance();
            Objects.requireNonNull(adConfig);
            adConfig.ž(activity, TextUtils.isEmpty(bannerTagId) ? AdConfig2.Oooo000 : bannerTagId, new oO0oO000(adConfig, null));
        }
    }

    public static void setReady(boolean ready) {
        AdConfig2.getInstance().ʞ = ready;
    }

    public static void showInterstitial(Activity activity, AdCallback adCallback, String interstitialId) {
        if (enabled
                && !AdConfig2.getInstance().త.ࡉ()) {
            AdConfig2 adConfig = AdConfig2.getInstance();
            String placementId = AdConfig2.ஔ;
            adConfig.ž(activity, placementId, new AdResponseHandler(adConfig, adCallback, activity, placementId, interstitialId));
        } else {
            adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void showRewarded(Activity activity, AdCallback adCallback, String tag) {
        if (enabled
                && !AdConfig2.getInstance().త.o00OOOOo()) {
            AdConfig2 adConfig = AdConfig2.getInstance();
            String placementId = AdConfig2.ࡁ;
            adConfig.ž(activity, placementId, new AdResponseHandler(adConfig, adCallback, activity, placementId, tag));
        } else {
            adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void release() {
        AdConfig2.getInstance().clearCache();
    }
}
