package com.ixtavio.cmn.mob.ads;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class ExecutorManager {

    public final ImageLoaderConfig config;
    public Executor executor;
    public Executor backgroundExecutor;
    public Executor ioExecutor;

    public final Map<Integer, String> idToName = Collections.synchronizedMap(new HashMap<Integer, String>());
    public final Map<String, ReentrantLock> keyLocks = new WeakHashMap<String, ReentrantLock>();

    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicBoolean paused = new AtomicBoolean(false);
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final Object lock = new Object();

    public final void ensureExecutors() {
        if (!config.customExecutor) {
            if (((ExecutorService) executor).isShutdown()) {
                executor = ThreadPools.newExecutor(
                        config.threadCount, config.priority, config.queueType);
            }
        }
        if (!config.customBackgroundExecutor) {
            if (((ExecutorService) backgroundExecutor).isShutdown()) {
                backgroundExecutor = ThreadPools.newExecutor(
                        config.threadCount, config.priority, config.queueType);
            }
        }
    }

    public ExecutorManager(ImageLoaderConfig config) {

        this.config = config;
        executor = config.executor;
        backgroundExecutor = config.backgroundExecutor;
        ioExecutor = ThreadPools.newCachedExecutor();
    }
}
