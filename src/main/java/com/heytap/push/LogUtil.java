package com.heytap.push;

import android.util.Log;

/**
 * Debug log of the push helpers.
 */
public class LogUtil {
    private static final String TAG = "OppoPush";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
