/*
 * Sends a LoadAndDisplayImageTask to one of the ExecutorManager's two executors, picking the
 * background executor when the task's URI already has a file in the disk cache.
 */
package com.ixtavio.cmn.mob.ads;


import java.io.File;
import java.util.concurrent.Executor;

public class ImageLoadRunnable implements Runnable {

    public final ExecutorManager executorManager;

    public final LoadAndDisplayImageTask imageTask;

    public ImageLoadRunnable(ExecutorManager manager, LoadAndDisplayImageTask task) {
        executorManager = manager;
        imageTask = task;
    }

    @Override
    public void run() {
        File cachedFile = executorManager.config.diskCache.getFile(imageTask.uri);
        // A null file and a file that no longer exists both count as not cached.
        boolean isImageCachedOnDisk = cachedFile != null && cachedFile.exists();
        // Called before reading either executor field, so that both are set.
        executorManager.ensureExecutors();
        Executor executor = isImageCachedOnDisk ? executorManager.backgroundExecutor : executorManager.executor;
        executor.execute(imageTask);
    }
}
