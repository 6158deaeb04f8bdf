/*
 * Bundles the settings the image engine runs with: a disk store, an in-memory bitmap cache that
 * each config creates for itself, and two executors. An executor passed as null is replaced by a
 * new pool built from the thread count, priority and queue order. A flag records whether each
 * executor came from the caller.
 */
package com.ixtavio.cmn.mob.ads;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

// 图片加载引擎的配置: 磁盘缓存、内存缓存、线程池
public class ImageLoaderConfig {
    public final FileStore diskCache;
    public final BitmapCache memoryCache = new MemoryBitmapCache();
    public final int threadCount;
    public final int priority;
    public final QueueProcessingType queueType;
    public final Executor executor;
    public final Executor backgroundExecutor;
    public final boolean customExecutor;
    public final boolean customBackgroundExecutor;

    public ImageLoaderConfig(FileStore diskCache, int threadCount, int priority, QueueProcessingType queueType, Executor executor, Executor backgroundExecutor) {
        this.diskCache = diskCache;
        this.threadCount = threadCount;
        this.priority = priority;
        this.queueType = queueType;
        // The custom flags are computed from the arguments before the null fallbacks are applied,
        // so they tell a supplied executor from one built here.
        this.customExecutor = executor != null;
        this.customBackgroundExecutor = backgroundExecutor != null;
        this.executor = executor != null ? executor : ThreadPools.newExecutor(threadCount, priority, queueType);
        // The background executor gets its own pool, sized like the main one, so the two never
        // share threads unless the caller passes the same executor for both.
        this.backgroundExecutor = backgroundExecutor != null ? backgroundExecutor : ThreadPools.newExecutor(threadCount, priority, queueType);
    }
}
