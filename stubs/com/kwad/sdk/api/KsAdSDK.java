// Stand-in for the Kuaishou ad SDK's entry point (outside SDK, com.kwad.sdk.api): init succeeds with an app id, and the
// load manager is there only after it.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

public class KsAdSDK {
    private static SdkConfig config;
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            return false;
        }
        config = sdkConfig;
        loadManager = new KsLoadManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return true;
    }

    public static String getAppId() {
        return config != null ? config.appId : null;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
