/*
 * Finds the current process name. On API 28 and above it asks Application directly; otherwise it
 * matches this pid in the running-process list, with the package name as the last fallback.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessUtils {
    // 当前进程名
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager is treated like an empty answer, so the lookup falls through
        // to the package name.
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        if (list != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when no entry carries this pid, or when the list is unavailable.
        return context.getPackageName();
    }
}
