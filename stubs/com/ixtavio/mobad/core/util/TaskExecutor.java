// Stand-in for the maker's ad SDK internals (outside SDK): runs tasks on the main thread.
package com.ixtavio.mobad.core.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
