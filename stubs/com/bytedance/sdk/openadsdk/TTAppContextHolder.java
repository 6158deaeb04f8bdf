// Stand-in for the Pangle ad SDK's context holder (outside SDK, com.bytedance.sdk.openadsdk): the context given to init.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAppContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    static void setContext(Context ctx) {
        context = ctx == null || ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
    }
}
