/*
 * Produces threads that all share the exact name given at construction, with no counter appended,
 * and the daemon flag chosen then.
 */
package com.welrera.ads;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final String namePrefix;

    public NamedThreadFactory(String name, boolean daemon) {
        this.namePrefix = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, namePrefix);
        thread.setDaemon(daemon);
        return thread;
    }
}
