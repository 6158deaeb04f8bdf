/*
 * Keeps bitmaps in a synchronized map of weak references, so the cache never keeps a bitmap alive
 * and a lookup may return null once that bitmap has been collected.
 */
package com.ixtavio.cmn.mob.ads;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MemoryBitmapCache implements BitmapCache {
    /**
     * Keys stay in the map after their bitmap is collected; only remove drops an entry.
     */
    public final Map<String, Reference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, Reference<Bitmap>>());

    @Override
    public Bitmap remove(String key) {
        Reference<Bitmap> remove = cache.remove(key);
        return remove == null ? null : remove.get();
    }

    @Override
    public Bitmap get(String key) {
        Reference<Bitmap> reference = cache.get(key);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public Collection keys() {
        // Iterating a synchronized map's key set needs the map's own lock; the copy gives callers
        // a snapshot they can walk without holding it.
        synchronized (cache) {
            return new HashSet<>(cache.keySet());
        }
    }

    @Override
    public boolean put(String key, Bitmap bitmap) {
        cache.put(key, new WeakReference<>(bitmap));
        // Always reports success; an existing entry for the same key is replaced.
        return true;
    }
}
