/*
 * Static helpers that read app identity from an SDK AdInfo and pull a Dialog out of an
 * interstitial ad object by reflection. Each helper catches every Throwable and returns a
 * fallback, either an empty string or null, instead of throwing.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Dialog;
import android.text.TextUtils;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class AdViewUtils {
    /**
     * Prefers adBaseInfo.appName and falls back to productName when the app name is empty; returns
     * an empty string when info or adBaseInfo is null.
     */
    public static String getAppName(AdInfo info) {
        String appName = "";
        if (info != null) {
            try {
                if (info.adBaseInfo != null) {
                    appName = info.adBaseInfo.appName;
                    if (TextUtils.isEmpty(appName)) {
                        appName = info.adBaseInfo.productName;
                    }
                }
            } catch (Throwable th) {
            }
        }
        return appName;
    }

    /**
     * Returns the package name, turning a null or empty value into an empty string so callers
     * never receive null.
     */
    public static String getAppPackage(AdInfo info) {
        String appPackage = "";
        if (info == null) {
            return appPackage;
        }
        try {
            if (info.adBaseInfo == null) {
                return appPackage;
            }
            appPackage = info.adBaseInfo.appPackageName;
            try {
                if (TextUtils.isEmpty(appPackage)) {
                    return "";
                }
            } catch (Throwable th) {
            }
            return appPackage;
        } catch (Throwable th2) {
            return appPackage;
        }
    }

    // Looks through the ad's class hierarchy for a field holding its Dialog.
    public static Dialog findDialog(KsInterstitialAd ad) {
        try {
            // Fields from every class up to, but not including, Object are gathered first, so a
            // dialog held in a superclass is found as well; the subclass's fields come first in
            // the list.
            List<Field> fields = new ArrayList<>();
            Class<?> clazz = ad.getClass();
            while (clazz != Object.class) {
                try {
                    Field[] fs = clazz.getDeclaredFields();
                    if (fs != null && fs.length > 0) {
                        fields.addAll(Arrays.asList(fs));
                    }
                } catch (Exception e) {
                }
                clazz = clazz.getSuperclass();
            }
            Iterator<Field> it = fields.iterator();
            while (it.hasNext()) {
                Field f = it.next();
                // The declared type is checked before the field is read, and then the value itself
                // is checked, so a Dialog-typed field that is still null is skipped and the search
                // continues.
                if (Dialog.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object obj = f.get(ad);
                    if (obj != null && (obj instanceof Dialog)) {
                        return (Dialog) obj;
                    }
                }
            }
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
