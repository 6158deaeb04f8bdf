/*
 * Shared pool that keeps no idle threads and normally runs one worker; a second and third start
 * only once the 2048-slot queue is full, and tasks beyond that are dropped silently.
 */
package com.welrera.ads;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class ExecutorHolder {
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 3, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(2048),
            new ThreadPoolExecutor.DiscardPolicy());
}
