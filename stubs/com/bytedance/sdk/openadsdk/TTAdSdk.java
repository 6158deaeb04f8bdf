// Stand-in for the Pangle ad SDK's entry point (outside SDK, com.bytedance.sdk.openadsdk): init with a config, start,
// then hand out the ad manager. Start fails without an app id; the manager is there only after a successful start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdSdk {
    private static TTAdConfig config;
    private static TTAdManager adManager;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        TTAppContextHolder.setContext(context);
        config = adConfig;
        return adConfig != null;
    }

    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null || TTAppContextHolder.getContext() == null) {
                    callback.fail(4000, "init first");
                } else if (TextUtils.isEmpty(config.getAppId())) {
                    callback.fail(4001, "app id is empty");
                } else {
                    adManager = new TTAdManager();
                    callback.success();
                }
            }
        });
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
