/*
 * Holds static app state and offers two helpers: gating a banner ad request and reading
 * BuildConfig fields by reflection. showAd reports code 3 to the callback when ads are disabled or
 * the banner switch is off. Otherwise it asks the shared AdConfig for a placement config and hands
 * the answer to a JsonClickCallback. The BuildConfig readers need application set before their
 * first call, and cache the resolved class in buildConfigClass.
 */
package com.welrera.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.ixtavio.cmn.mob.ads.AdViewController;
import com.ixtavio.cmn.mob.ads.JsonClickCallback;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.StringDecoder;

import java.lang.reflect.Field;

public class AppConfig {
    public static void showAd(Activity activity, ViewGroup container, AdCallback callback) {
        if (!AdViewController.getInstance().isAdsEnabled() || AdViewController.getInstance().offSwitches.isBannerViewOff()) {
            // Nothing is loaded on this path; the caller learns the outcome only through the
            // callback.
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            AdViewController controller = AdViewController.getInstance();
            AdConfig.Holder.INSTANCE.askPlacementConfig(activity,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new JsonClickCallback(controller, callback, activity, container));
        }
    }

    public static Application application;
    public static Class<?> buildConfigClass;

    @SuppressWarnings("unchecked")
    public static <T> T getBuildConfig(String fieldName) {
        // Returns null when the class or field cannot be found.
        return getBuildConfigOrDefault(fieldName, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getBuildConfigOrDefault(String fieldName, T defaultValue) {
        try {
            // The class is resolved once from the package name, so a null application here throws
            // NullPointerException, which the catch below does not handle.
            if (buildConfigClass == null) {
                buildConfigClass = Class.forName(application
                        .getPackageName() + ".BuildConfig");
            }
            Field field = buildConfigClass.getField(fieldName);
            // The field is static, so the receiver is null; a wrong T shows up as a
            // ClassCastException where the caller uses the value.
            return (T) field.get(null);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            // The fixed fallback class is tried only when no class was resolved at all; a missing
            // field on an already resolved class goes straight to defaultValue.
            if (buildConfigClass == null) {
                try {
                    buildConfigClass = Class
                            .forName("com.game.BallBlast.BuildConfig");
                    Field field = buildConfigClass
                            .getField(fieldName);
                    return (T) field.get(null);
                } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException inner) {
                    inner.printStackTrace();
                }
            }
        }
        return defaultValue;
    }
}
