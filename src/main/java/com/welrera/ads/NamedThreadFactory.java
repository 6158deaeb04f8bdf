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
        String name = this.namePrefix;
        boolean isDaemon = this.daemon;
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(isDaemon);
        return thread;
    }
}
