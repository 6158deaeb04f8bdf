/*
 * Builds executors whose threads come from NamedThreadFactory, which makes numbered non-daemon
 * threads at a given priority. newExecutor creates a fixed-size pool with LIFO or FIFO task order,
 * chosen by the processing type. newCachedExecutor uses priority 5. createDeliverer returns a new
 * BitmapSetter.
 */
package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.StringBuilderFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static Executor newCachedExecutor() {
        return Executors.newCachedThreadPool(new NamedThreadFactory(5, ""));
    }

    public static Executor newExecutor(int poolSize, int threadPriority, QueueProcessingType processingType) {
        BlockingQueue<Runnable> taskQueue;
        if (processingType == QueueProcessingType.LIFO) {
            taskQueue = new LIFOLinkedBlockingDeque<>();
        } else {
            taskQueue = new LinkedBlockingQueue<>();
        }
        // Equal core and maximum sizes with zero keep-alive make a fixed pool. Its queue is
        // unbounded, so extra tasks wait instead of being rejected.
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, new NamedThreadFactory(threadPriority, ""));
    }

    public static BitmapSetter createDeliverer() {
        return new BitmapSetter();
    }
    public static class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so each factory gets the next number. With an empty prefix, the
         * second factory's threads are named "2-thread-1", "2-thread-2" and so on.
         */
        public static final AtomicInteger poolCounter = new AtomicInteger(1);
        public final int priority;
        public final ThreadGroup group;
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(int priority, String prefix) {
            this.priority = priority;
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = StringBuilderFactory.newBuilder(prefix).append(poolCounter.getAndIncrement()).append("-thread-").toString();
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 asks for the platform default.
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            // The priority must lie between Thread.MIN_PRIORITY and MAX_PRIORITY (1 to 10), or
            // setPriority throws IllegalArgumentException.
            t.setPriority(this.priority);
            return t;
        }
    }
}
