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
    public final ExecutorManager Ԫ;
    public final Handler Ԭ;
    public final String ހ;
    public final NativeAdMarker ނ;
    public final ImageDisplayConfig ޅ;
    public final OnTouchCallback ކ;
    public final ReentrantLock lock;

    public LoadAndDisplayImageTask(ExecutorManager engine, CacheConfig info, Handler handler) {
        this(engine, handler, info.key, info.holder, info.imageLoader, info.options, info.lock);
    }

    public LoadAndDisplayImageTask(ExecutorManager engine, Handler handler, String uri, NativeAdMarker target, ImageDisplayConfig options, OnTouchCallback progressListener, ReentrantLock lock) {
        this.lock = lock;
        this.Ԫ = engine;
        this.Ԭ = handler;
        this.ހ = uri;
        this.ނ = target;
        this.ޅ = options;
        this.ކ = progressListener;
    }

    // 目标视图已被回收, 任务不再有效
    public boolean ހ() {
        return ((ImageLoadCallback) ނ).getView() == null;
    }

    // 任务线程被中断
    public boolean Ԫ() {
        return Thread.currentThread().isInterrupted();
    }

    public static void ԯ(Runnable r, boolean sync, Handler handler, ExecutorManager engine) {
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
        if (ހ() || Ԫ()) {
            return;
        }
        lock.lock();
        try {
            File file = Ԫ.config.diskCache.getFile(ހ);
            if (file == null || !file.exists()) {
                HttpURLConnection connection = (HttpURLConnection) new URL(ހ).openConnection();
                InputStream in = connection.getInputStream();
                try {
                    Ԫ.config.diskCache.saveStream(ހ, in, this);
                } finally {
                    IoUtils.closeQuietly(in);
                    connection.disconnect();
                }
                file = Ԫ.config.diskCache.getFile(ހ);
            }
            if (file == null || !file.exists() || ހ()) {
                return;
            }
            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                throw new IOException(ހ);
            }
            Ԫ.config.memoryCache.put(ހ, bitmap);
            ԯ(new Runnable() {
                @Override
                public void run() {
                    ThreadPools.createDeliverer().display(bitmap, ނ);
                }
            }, false, Ԭ, Ԫ);
        } catch (Throwable th) {
            Logger.logError(th);
            ԯ(new ImageTaskRunnable(this), false, Ԭ, Ԫ);
        } finally {
            lock.unlock();
        }
    }
}
