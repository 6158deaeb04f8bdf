/*
 * Wraps an MMKV instance opened by id, initializing MMKV first when its root directory is not yet
 * set, and reports whether the store holds any keys.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {
    public MMKV mmkv;

    public KeyValueStore(Context context, String id) {
        try {
            // A non-empty root dir means MMKV is already initialized in this process, so
            // initialize runs once.
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            mmkv = MMKV.mmkvWithID(id);
        } catch (Throwable th) {
        }
    }

    /**
     * Needs a successfully opened store: if the constructor caught an error, mmkv is still null
     * here.
     */
    public boolean hasKeys() {
        String[] keys = mmkv.allKeys();
        if (keys != null && keys.length > 0) {
            return true;
        }
        return false;
    }
}
