// Stand-in for the GDT ad SDK's request checks (outside SDK, com.qq.e): shared by the stand-in's ad types. A load answers
// on the main thread and is refused without a position id; its ads show as the Pangle stand-in's AdViews panels.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class AdPanels {
    public static final int CODE_NO_POS_ID = 4001;
    public static final String MSG_NO_POS_ID = "posId is empty";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPanels() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Null when the position id is there; else the error a load answers with. */
    public static AdError checkPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(CODE_NO_POS_ID, MSG_NO_POS_ID) : null;
    }
}
