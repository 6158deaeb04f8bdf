package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

public class CacheResultCallback implements AdConfig.ConfigCallback {
    public final AdInitializer reporter;
    public final AdConfig.ConfigCallback callback;
    public final String cacheKey;

    public CacheResultCallback(AdInitializer resultReporter, AdConfig.ConfigCallback callback, String cacheKey) {
        this.reporter = resultReporter;
        this.callback = callback;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onResponse(String json) {
        if (this.callback != null) {
            if (TextUtils.isEmpty(json)) {
                json = this.reporter.cacheStore.get(this.cacheKey);
            }
            this.callback.onResponse(json);
        }
        this.reporter.executor.execute(new CacheResultRunnable(this, json));
    }
}
