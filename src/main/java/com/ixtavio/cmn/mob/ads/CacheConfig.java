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
    public final ReentrantLock lock;

    public CacheConfig(String str,
                ImageTarget nativeAdMarker, Size size, String str2,
                ImageDisplayConfig universalImageLoader, PlaceholderHolder placeholderHolder, ImageProgressListener adContainerListener,
                ReentrantLock reentrantLock) {
        this.key = str;
        this.holder = nativeAdMarker;
        this.source = size;
        this.imageLoader = universalImageLoader;
        this.cache = placeholderHolder;
        this.options = adContainerListener;
        this.lock = reentrantLock;
        this.name = str2;
    }
}
