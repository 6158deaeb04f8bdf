package com.welrera.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixtavio.cmn.mob.ads.AdResponseHandler;
import com.ixtavio.cmn.mob.ads.KsSplashConfigHandler;
import com.ixtavio.cmn.mob.ads.KsBannerConfigHandler;
import com.ixtavio.cmn.mob.ads.AdConfig2;
import com.ixtavio.cmn.mob.ads.StringDecoder;

import java.util.Objects;

public class AdManager2 {

    public static boolean enabled = false;
    public static long lastShowTime = 0;
    public static int[] errorCodes = null;

    public static void showSplash(Activity activity, ViewGroup viewGroup, AdCallback adCallback, String tag) {

        if (enabled
                && !AdConfig2.getInstance().త.ž()) {
            final AdCallback adCallback2 = adCallback;
            AdCallback adCallback3 = new AdCallback() {
                @Override
                public void result(int code, String message) {
                    if (1 == code) {
                        lastShowTime = SystemClock.elapsedRealtime();
                    }
                    if (adCallback2 != null) {
                        adCallback2.result(code, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            };

            long currentTimeMillis = SystemClock.elapsedRealtime() - lastShowTime;
            if (currentTimeMillis > 0) {
                AdConfig2 adConfig2 = AdConfig2.getInstance();

                if (adConfig2.o000oooo < 5000) adConfig2.o000oooo = 5000;
                if (currentTimeMillis < adConfig2.o000oooo) {
                    adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
            }

            AdConfig2 adConfig = AdConfig2.getInstance();
            String splashId = AdConfig2.oOo000oo;
            adConfig.ž(activity, splashId, new KsSplashConfigHandler(adConfig, adCallback3, activity, splashId, tag, viewGroup));
            return;
        }

        adCallback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static void showBanner(Activity activity) {
        AdManager2.preload(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static void showDefaultBanner(Activity activity) {
        AdManager2.preload(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public static boolean isReady() {
        return AdConfig2.getInstance().ʞ;
    }

    public static void preload(Activity activity, String bannerTagId, AdCallback adCallback) {
        if (enabled
                && !AdConfig2.getInstance().త.ໟ()) {
            AdConfig2 adConfig = AdConfig2.getInstance();
            Objects.requireNonNull(adConfig);
            adConfig.ž(activity, TextUtils.isEmpty(bannerTagId) ? AdConfig2.Oooo000 : bannerTagId, new KsBannerConfigHandler(adConfig, null));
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
