/*
 * Lazily created singleton that opens a key-value store named after the package plus a decoded
 * suffix. It opens the store on first use and reopens it whenever the mmkv handle is missing.
 * Reads and writes swallow every Throwable: a failed read returns an empty string and a failed
 * write is dropped.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

/** The app's one lasting key-value store (device ids, the last remote config). */
public class KvCacheManager {
    public static volatile KvCacheManager instance;
    public KeyValueStore store;

    public static KvCacheManager getInstance() {
        if (instance == null) {
            synchronized (KvCacheManager.class) {
                if (instance == null) {
                    instance = new KvCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that two threads cannot each build a store at the same time.
     */
    public synchronized KeyValueStore getStore(Context context) {
        if (store == null || store.mmkv == null) {
            store = new KeyValueStore(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return store;
    }

    public String getString(Context context, String key) {
        try {
            // A missing key yields the same default as a failed read, so callers cannot tell the
            // two apart.
            return getStore(context).mmkv.decodeString(key, "");
        } catch (Throwable e) {
            return "";
        }
    }

    public void putString(Context context, String key, String value) {
        try {
            getStore(context).mmkv.encode(key, value);
        } catch (Throwable ignored) {
        }
    }
}
