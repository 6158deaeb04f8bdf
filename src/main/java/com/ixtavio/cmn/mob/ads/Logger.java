/*
 * Writes image-loader messages to logcat under one tag. It formats only when arguments are given
 * and appends a throwable's stack trace on a new line.
 */
package com.ixtavio.cmn.mob.ads;

import android.util.Log;

// 图片加载模块的日志
public final class Logger {
    public static final String TAG = "ImageLoader";

    public static void printLog(int priority, Throwable t, String message, Object[] args) {
        // With no args the message is used as is, so a '%' in it is never parsed as a format
        // specifier.
        String msg = args != null && args.length > 0 ? String.format(message, args) : message;
        if (t != null) {
            msg = (msg == null ? "" : msg + "\n") + Log.getStackTraceString(t);
        }
        Log.println(priority, TAG, msg == null ? "" : msg);
    }

    public static void logError(Throwable t) {
        printLog(Log.ERROR, t, null, null);
    }
}
