/*
 * Immutable holder that bundles a cache key and name with an image target, size, display config,
 * placeholder, progress listener and a ReentrantLock, all fixed at construction.
 */
package com.ixtavio.cmn.mob.ads;


import java.util.concurrent.locks.ReentrantLock;

public final class CacheConfig {
    public final ImageProgressListener options;
    public final String key;
    public final PlaceholderHolder cache;
    public final ImageDisplayConfig imageLoader;
    public final ImageTarget holder;
    public final String name;
    public final Size source;
    /**
     * The lock comes from the caller, so instances given the same lock share it for whatever work
     * they guard with it.
     */
    public final ReentrantLock lock;

    public CacheConfig(String key,
                ImageTarget target, Size size, String name,
                ImageDisplayConfig displayConfig, PlaceholderHolder placeholderHolder, ImageProgressListener progressListener,
                ReentrantLock reentrantLock) {
        this.key = key;
        this.holder = target;
        this.source = size;
        this.imageLoader = displayConfig;
        this.cache = placeholderHolder;
        this.options = progressListener;
        this.lock = reentrantLock;
        this.name = name;
    }
}
