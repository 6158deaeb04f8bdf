/*
 * Process-wide singleton over an MMKV store that keeps per-key timestamps. getStore opens the
 * store lazily under a lock. The store's name is a hex digest of keyPrefix plus the package name,
 * suffixed with the day of the year, so each day has its own storage. The first time today's
 * storage is found empty, the storages for earlier day numbers are removed. containsKey,
 * recordTime and getRecordTime all go through getStore and swallow failures, giving false or 0.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class MmkvCacheManager {
    public static MmkvCacheManager instance;
    public KeyValueStore store;
    /**
     * Replaced on the first getStore call; storeNameFor reads it, so names are only meaningful
     * after that call.
     */
    public String storeName = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String keyPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fixed at the first getStore call, so a process still running after midnight keeps using the
     * earlier day's storage.
     */
    public int dayOfYear = 0;
    public boolean initialized = false;
    public boolean pruned = false;

    public boolean containsKey(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                KeyValueStore store = this.getStore(context);
                return store != null && store.mmkv.contains(key);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public void recordTime(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                KeyValueStore store = this.getStore(context);
                if (store != null) {
                    // elapsedRealtime restarts at boot, so stored values are comparable only
                    // within one boot.
                    long current = SystemClock.elapsedRealtime();
                    store.mmkv.encode(key, current);
                }

            } catch (Exception e) {
            }
        }
    }

    public long getRecordTime(Context context, String key) {
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                KeyValueStore store = this.getStore(context);
                if (store != null) {
                    // An absent key yields 0, the same value as a failure.
                    return store.mmkv.decodeLong(key, 0L);
                }
            } catch (Throwable e) {
            }

        }
        return 0L;
    }

    public final KeyValueStore getStore(Context context) {
        synchronized(this) {
            int i;
            // The inner lock is on the same monitor and is reentrant, so it adds no protection
            // beyond the outer block.
            synchronized(this) {
                if (!this.initialized) {
                    this.initialized = true;
                    // Calendar field 6 is DAY_OF_YEAR, which starts at 1.
                    this.dayOfYear = Calendar.getInstance().get(6);
                    String fullKey = keyPrefix + context.getPackageName();
                    String digest = "";
                    if (!TextUtils.isEmpty(fullKey)) {
                        try {
                            byte[] hashBytes = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{})).digest(fullKey.getBytes());
                            StringBuilder sb = new StringBuilder();

                            for (byte b : hashBytes) {
                                // Masking with 255 turns the signed byte into 0..255. A value
                                // below 16, such as 0x0a giving "a", is prefixed with the decoded
                                // padding.
                                String hex = Integer.toHexString(255 & b);
                                if (hex.length() == 1) {
                                    hex = StringDecoder.decode(new byte[]{}, new byte[]{}) + hex;
                                }

                                sb.append(hex);
                            }

                            digest = sb.toString();
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }

                    // If hashing failed, the bare prefix is used as the storage name.
                    this.storeName = TextUtils.isEmpty(digest) ? keyPrefix : digest;
                }
            }

            if (this.store == null) {
                this.store = new KeyValueStore(context, this.storeNameFor(this.dayOfYear));
            }

            // Once today's store is empty, storages of earlier days are removed
            if (!this.pruned) {
                try {
                    if (this.store != null) {
                        String[] keys = this.store.mmkv.allKeys();
                        if (!(keys != null && keys.length > 0)) {
                            this.pruned = true;

                            // Day numbers from 0 up to today minus one are removed; on day 40, for
                            // example, names ending 0 through 39 are deleted.
                            for(i = 0; i < this.dayOfYear; ++i) {
                                MMKV.removeStorage(this.storeNameFor(i));
                            }
                        }
                    }
                } catch (Throwable e) {
                }
            }

            return this.store;
        }
    }

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance.
     */
    public static MmkvCacheManager getInstance() {
        synchronized(MmkvCacheManager.class) {
            if (instance == null) {
                instance = new MmkvCacheManager();
            }

            return instance;
        }
    }

    public final String storeNameFor(int day) {
        return this.storeName + StringDecoder.decode(new byte[]{}, new byte[]{}) + day;
    }
}
