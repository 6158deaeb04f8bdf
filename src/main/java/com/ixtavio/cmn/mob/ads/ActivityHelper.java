/*
 * Two small helpers: the process's Application, reached without any Context, and whether an
 * activity is still usable for showing an ad.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

public class ActivityHelper {
    // 进程的 Application, 由 ActivityThread 取得
    public static Context getAppContext() {
        try {
            Class<?> cls = Class.forName("android.app.ActivityThread");
            Method method = cls.getMethod("currentApplication");
            // currentApplication is static, so invoke takes null; any failure, such as a missing
            // class or method or denied access, returns null.
            return (Context) method.invoke(null);
        } catch (Throwable th) {
            return null;
        }
    }

    // 页面仍在前台并持有焦点
    public static boolean isActivityTop(Activity activity) {
        // hasWindowFocus is false while a dialog or another window covers the activity.
        return activity != null && !activity.isFinishing() && activity.hasWindowFocus();
    }
}
