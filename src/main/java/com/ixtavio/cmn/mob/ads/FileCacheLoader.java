/*
 * preload opens the link at once with a view intent and later reports, on the main thread, whether
 * that worked.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

// 打开广告深链; 打开与否在 delayMillis 后告知回调
public class FileCacheLoader {
    public interface LoadCallback {
        void onComplete(boolean loaded);
    }

    public static void preload(Context context, String link, String packageName, long delayMillis, final LoadCallback callback) {
        boolean opened;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With no activity able to handle the link, this throws, and the result becomes false.
            context.startActivity(intent);
            opened = true;
        } catch (Throwable th) {
            opened = false;
        }
        // With no callback, nothing is posted.
        if (callback == null) {
            return;
        }
        final boolean result = opened;
        // The outcome is known at once but is delivered only after the delay, with negative delays
        // clamped to 0.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result);
            }
        }, Math.max(0L, delayMillis));
    }
}
