/*
 * Copies image bytes between streams while reporting progress through a LoadAndDisplayImageTask,
 * which lets the copy stop early when that task is no longer live. The stream helpers never close
 * the streams they are given; closeQuietly does that on request.
 */
package com.ixtavio.cmn.mob.ads;


import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    private static final int DEFAULT_IMAGE_TOTAL_SIZE = 512000;

    public static boolean copyStream(InputStream is, OutputStream os, ProgressiveTask listener, int bufferSize) throws IOException {
        int current = 0;
        // available() may report 0 for streams of unknown length, so a 512000-byte estimate is
        // used for progress instead.
        int total = is.available();
        if (total <= 0) total = DEFAULT_IMAGE_TOTAL_SIZE;

        final byte[] bytes = new byte[bufferSize];
        int count;
        // Checked once before the first read and again after each chunk; on abort, false is
        // returned without flushing.
        if (shouldAbortLoad(listener, current, total)) return false;
        while ((count = is.read(bytes, 0, bufferSize)) != -1) {
            os.write(bytes, 0, count);
            current += count;
            if (shouldAbortLoad(listener, current, total)) return false;
        }
        os.flush();
        return true;
    }

    /**
     * Carries no methods; shouldAbortLoad casts any non-null listener to LoadAndDisplayImageTask.
     */
    public interface ProgressiveTask {
    }

    /**
     * Null is ignored and any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }

    public static boolean shouldAbortLoad(ProgressiveTask listener, final int current, final int total) {
        if (listener != null) {
            LoadAndDisplayImageTask task = (LoadAndDisplayImageTask) listener;
            // 任务仍有效时派发进度, 否则在进度不足75%时中止
            boolean continueLoading;
            if (!task.isViewCollected() && !task.isInterrupted()) {
                if (task.progressListener != null) {
                    Runnable r = new DisplayImageRunnable(task, current, total);
                    LoadAndDisplayImageTask.dispatch(r, false, task.handler, task.engine);
                }
                continueLoading = true;
            } else {
                continueLoading = false;
            }
            // A task that is no longer live stops the load only below 75%: 300000 of 512000 bytes
            // is 58%, so it aborts. Past that point the load finishes.
            if (!continueLoading && (current * 100 / total) < 75) {
                return true;
            }
        }
        return false;
    }
}
