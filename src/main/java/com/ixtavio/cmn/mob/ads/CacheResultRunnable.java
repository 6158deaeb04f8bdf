package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class CacheResultRunnable implements Runnable {
    public final CacheResultCallback cacheCallback;
    public final String value;

    public CacheResultRunnable(CacheResultCallback cacheResultCallback, String str) {
        this.cacheCallback = cacheResultCallback;
        this.value = str;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(this.value)) {
                JSONObject jSONObject = new JSONObject(this.value);
                if (jSONObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1) {
                    long optLong = jSONObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                    if (optLong > 0) {
                        this.cacheCallback.reporter.ttlStore.setTtl(optLong);
                    }
                    jSONObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    this.cacheCallback.reporter.ttlStore.put(this.cacheCallback.cacheKey, jSONObject.toString());
                    return;
                }
                this.cacheCallback.reporter.cacheStore.put(this.cacheCallback.cacheKey, this.value);
            }
        } catch (Throwable unused) {
        }
    }
}
