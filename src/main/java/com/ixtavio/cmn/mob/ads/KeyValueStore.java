package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

public class KeyValueStore {
    public MMKV kv;

    public KeyValueStore(Context context, String id) {
        try {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }
            kv = MMKV.mmkvWithID(id);
        } catch (Throwable th) {
        }
    }

    public boolean hasKeys() {
        String[] keys = kv.allKeys();
        if (keys != null && keys.length > 0) {
            return true;
        }
        return false;
    }
}
