// Stand-in for the maker's ad SDK internals (outside SDK): its log helper; writes to android.util.Log.
package com.ixtavio.cmn.an.log;

import android.util.Log;

public class LogTool {
    public static void verbose(String tag, Object... args) {
        Log.v(tag, join(args), throwable(args));
    }

    public static void debug(String tag, Object... args) {
        Log.d(tag, join(args), throwable(args));
    }

    public static void info(String tag, Object... args) {
        Log.i(tag, join(args), throwable(args));
    }

    public static void warn(String tag, Object... args) {
        Log.w(tag, join(args), throwable(args));
    }

    public static void error(String tag, Object... args) {
        Log.e(tag, join(args), throwable(args));
    }

    private static String join(Object[] args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (!(arg instanceof Throwable)) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(arg);
                }
            }
        }
        return sb.toString();
    }

    private static Throwable throwable(Object[] args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }
}
