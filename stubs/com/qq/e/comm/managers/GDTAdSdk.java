// Stand-in for the GDT ad SDK's entry point (outside SDK, com.qq.e.comm.managers): init with an app id, then start.
// Start fails without an app id.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdPanels;

public class GDTAdSdk {
    private static Context context;
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void init(Context ctx, String id) {
        initWithoutStart(ctx, id);
    }

    public static void initWithoutStart(Context ctx, String id) {
        context = ctx;
        appId = id;
    }

    public static void start(final OnStartListener listener) {
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                if (context == null || TextUtils.isEmpty(appId)) {
                    listener.onStartFailed(new IllegalStateException("GDTAdSdk: init with an app id first"));
                } else {
                    listener.onStartSuccess();
                }
            }
        });
    }
}
