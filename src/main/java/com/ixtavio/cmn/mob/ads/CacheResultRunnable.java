package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class CacheResultRunnable implements Runnable {
    public final CacheResultCallback cacheCallback;
    public final String value;

    public CacheResultRunnable(CacheResultCallback cacheResultCallback, String value) {
        this.cacheCallback = cacheResultCallback;
        this.value = value;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(this.value)) {
                JSONObject json = new JSONObject(this.value);
                if (json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1) {
                    long ttl = json.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                    if (ttl > 0) {
                        this.cacheCallback.reporter.ttlStore.setTtl(ttl);
                    }
                    json.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.cacheCallback.reporter.ttlStore.put(this.cacheCallback.cacheKey, json.toString());
                    return;
                }
                this.cacheCallback.reporter.cacheStore.put(this.cacheCallback.cacheKey, this.value);
            }
        } catch (Throwable unused) {
        }
    }
}
