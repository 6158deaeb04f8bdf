/*
 * Answers yes/no questions about the current thread, the process, installed packages, the build
 * and the device. Most answers come straight from the Android framework; the debug flag comes from
 * AppConfig and vip from the static field. isAppInstalled records each answer in installedApps,
 * and checkApps goes through it. So checkApps can re-check every package asked about so far.
 */
package com.android.oppo.oppo;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.welrera.ads.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备和应用的检查：线程、进程、安装情况（结果记在 installedApps 里）、调试、锁屏、root。
 */
public class AppUtils {
    /** 包名 → 是否已安装，最近一次检查的结果。 */
    public static final Map<String, Boolean> installedApps = new HashMap<>();
    /**
     * Set by code outside this class; isVip only reads it, and it starts as false.
     */
    public static boolean vip;

    /** 是否在主线程。 */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** 是否在应用的主进程。 */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list can't be read, the process is treated as the main one.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == Process.myPid()) {
                // The main process is the one named exactly like the package; a side process such
                // as "pkg:name" gives false here.
                return TextUtils.equals(process.processName, context.getPackageName());
            }
        }
        // Reached when no running process has this pid; it is again treated as the main process.
        return true;
    }

    /**
     * Holds the class lock so one call's lookup and map write don't interleave with checkApps or
     * another caller. A package that can't be found is recorded as false instead of throwing.
     */
    public static synchronized boolean isAppInstalled(Context context, String packageName) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        installedApps.put(packageName, installed);
        return installed;
    }

    /** 已安装并且没有被停用。 */
    public static boolean isAvailable(Context context, String packageName) {
        try {
            // isAppInstalled runs first and records its result. If the package disappears between
            // the two lookups, getApplicationInfo throws, which is caught below as false.
            return isAppInstalled(context, packageName)
                    && context.getPackageManager().getApplicationInfo(packageName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 重新检查记下的每个包。 */
    public static synchronized void checkApps(Context context) {
        // Iterates over a copy of the keys, because each isAppInstalled call writes back into the
        // same map.
        for (String packageName : new ArrayList<>(installedApps.keySet())) {
            isAppInstalled(context, packageName);
        }
    }

    public static boolean isDebug() {
        return Boolean.TRUE.equals(AppConfig.getBuildConfig("DEBUG"));
    }

    public static boolean isVip() {
        return vip;
    }

    /** 不是经应用商店安装的。 */
    public static boolean isDirectInstall(Context context) {
        // A null or empty installer name counts as not installed from a store.
        return TextUtils.isEmpty(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    public static boolean isLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isRoot(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            // Only the presence of an su file is checked; the first directory that has one ends
            // the search with true.
            if (new File(dir, "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getStackTrace(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
