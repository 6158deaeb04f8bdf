/*
 * Runnable for one image request. It stops early once the target view is gone or the thread is
 * interrupted, and holds the given lock while it makes sure a disk-cached file exists and decodes
 * it. The ExecutorManager supplies the disk cache, memory cache and IO executor. Success and
 * failure both go back through dispatch, which posts to the handler when one is given.
 */
package com.ixtavio.cmn.mob.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.locks.ReentrantLock;

// 图片加载任务: 同一地址加锁, 下载到磁盘缓存(带进度), 解码后放进内存缓存并在主线程显示到目标视图; 失败时在主线程派发失败事件
public final class LoadAndDisplayImageTask implements Runnable, IoUtils.ProgressiveTask {
    public final ExecutorManager engine;
    public final Handler handler;
    public final String uri;
    public final ImageTarget target;
    public final ImageDisplayConfig options;
    public final ImageProgressListener progressListener;
    /**
     * Supplied by the caller. While one task holds it, another task using the same lock waits and
     * then finds the file already on disk.
     */
    public final ReentrantLock lock;

    public LoadAndDisplayImageTask(ExecutorManager engine, CacheConfig info, Handler handler) {
        this(engine, handler, info.key, info.holder, info.imageLoader, info.options, info.lock);
    }

    public LoadAndDisplayImageTask(ExecutorManager engine, Handler handler, String uri, ImageTarget target, ImageDisplayConfig options, ImageProgressListener progressListener, ReentrantLock lock) {
        this.lock = lock;
        this.engine = engine;
        this.handler = handler;
        this.uri = uri;
        this.target = target;
        this.options = options;
        this.progressListener = progressListener;
    }

    // 目标视图已被回收, 任务不再有效
    public boolean isViewCollected() {
        return ((ImageTargetView) target).getView() == null;
    }

    // 任务线程被中断
    public boolean isInterrupted() {
        return Thread.currentThread().isInterrupted();
    }

    /**
     * With sync the runnable runs on the caller's thread; otherwise it goes to handler.post when a
     * handler exists, or to the engine's IO executor when none does. Every call in this class
     * passes false.
     */
    public static void dispatch(Runnable r, boolean sync, Handler handler, ExecutorManager engine) {
        if (sync) {
            r.run();
        } else if (handler == null) {
            engine.ioExecutor.execute(r);
        } else {
            handler.post(r);
        }
    }

    @Override
    public void run() {
        // Checked before locking, so a dead request never waits behind another download.
        if (isViewCollected() || isInterrupted()) {
            return;
        }
        lock.lock();
        try {
            // A missing or deleted cache file triggers a download. saveStream receives this task
            // as the ProgressiveTask for progress updates.
            File file = engine.config.diskCache.getFile(uri);
            if (file == null || !file.exists()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                InputStream in = connection.getInputStream();
                try {
                    engine.config.diskCache.saveStream(uri, in, this);
                } finally {
                    IoUtils.closeQuietly(in);
                    connection.disconnect();
                }
                file = engine.config.diskCache.getFile(uri);
            }
            // If the file is still absent after saving, or the view was collected during the
            // download, the task ends without dispatching a failure.
            if (file == null || !file.exists() || isViewCollected()) {
                return;
            }
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                // A file that does not decode is turned into an IOException, so it takes the same
                // failure path as a network error.
                throw new IOException(uri);
            }
            // The bitmap goes into the memory cache before display is dispatched, so it stays
            // cached even if the view goes away meanwhile.
            engine.config.memoryCache.put(uri, bitmap);
            dispatch(new Runnable() {
                @Override
                public void run() {
                    ThreadPools.createDeliverer().display(bitmap, target);
                }
            }, false, handler, engine);
        } catch (Throwable th) {
            Logger.logError(th);
            dispatch(new ImageTaskRunnable(this), false, handler, engine);
        } finally {
            // Runs on every exit from the try, including the early return after the download.
            lock.unlock();
        }
    }
}
