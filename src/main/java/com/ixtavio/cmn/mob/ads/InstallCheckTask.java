/*
 * Runnable that checks whether a package is installed and, if it is, starts that app's launch
 * activity.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.content.Intent;

import com.android.oppo.oppo.AppUtils;

// 安装广报后延时检查: 应用已装好则把它打开
public class InstallCheckTask implements Runnable {
    public final AdConfig config;
    public final Context context;
    public final String packageName;

    public InstallCheckTask(AdConfig adConfig, Context ctx, String pkg) {
        this.config = adConfig;
        this.context = ctx;
        this.packageName = pkg;
    }

    @Override
    public void run() {
        // Every failure, from the install check to starting the activity, is swallowed, so the
        // task never throws into the thread or handler that runs it.
        try {
            if (AppUtils.isAppInstalled(this.context, this.packageName)) {
                Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(this.packageName);
                // A package with no launchable activity yields a null intent and is skipped.
                if (intent != null) {
                    // FLAG_ACTIVITY_NEW_TASK is set because the stored context need not be an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }
            }
        } catch (Throwable th) {
        }
    }
}
