/*
 * Builds the ad SDK configuration and throttles permission requests. createConfig sets fixed
 * options and, when the shared AdInitializer has OAID enabled and a device id is present, supplies
 * that id through a custom controller.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.welrera.ads.AdFacade;

public class TtAdInitializer {
    public static boolean permissionRequested;
    public static String defaultValue = "";

    /**
     * Returns the value it stores.
     */
    public static boolean setPermissionRequested(boolean requested) {
        permissionRequested = requested;
        return requested;
    }

    public static void requestPermission(Context context) {
        // Skips the request unless RequestThrottle allows it under its 300000 ms (five-minute)
        // window.
        if (!RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 300000L)) {
            return;
        }
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    public static TTAdConfig createConfig(final Context context, String appId, String appName) {
        // Fixed options: no texture view, debug off, notifications allowed, no multi-process
        // support, and direct downloads on the listed network types.
        TTAdConfig.Builder builderMediation = new TTAdConfig.Builder().appId(appId).useTextureView(false).appName(appName).titleBarTheme(1).allowShowNotify(true).debug(false).directDownloadNetworkType(1, 2, 3, 5, 4).supportMultiProcess(false);
        if (AdInitializer.getInstance().oaidEnabled) {
            // Declared final so the anonymous controller can capture it.
            final String deviceId = AdFacade.getDeviceId(context);
            // An empty device id leaves the default controller in place, so no OAID is supplied.
            if (!TextUtils.isEmpty(deviceId)) {
                builderMediation.customController(new TTCustomController() {
                    @Override
                    public String getDevOaid() {
                        return deviceId;
                    }
                });
            }
        }
        return builderMediation.build();
    }
}
