package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

public class CacheResultCallback implements AdConfig.ConfigCallback {
    public final AdInitializer reporter;
    public final AdConfig.ConfigCallback callback;
    public final String cacheKey;

    public CacheResultCallback(AdInitializer resultReporter, AdConfig.ConfigCallback callback2, String str) {
        this.reporter = resultReporter;
        this.callback = callback2;
        this.cacheKey = str;
    }

    @Override
    public void onResponse(String str) {
        if (this.callback != null) {
            if (TextUtils.isEmpty(str)) {
                str = this.reporter.cacheStore.get(this.cacheKey);
            }
            this.callback.onResponse(str);
        }
        this.reporter.executor.execute(new CacheResultRunnable(this, str));
    }
}
