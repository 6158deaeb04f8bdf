package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

public class CacheResultCallback implements AdSettings.Callback {
    public final ResultReporter reporter;
    public final AdSettings.Callback callback;
    public final String cacheKey;

    public CacheResultCallback(ResultReporter resultReporter, AdSettings.Callback callback2, String str) {
        this.reporter = resultReporter;
        this.callback = callback2;
        this.cacheKey = str;
    }

    @Override
    public void onResult(String str) {
        if (this.callback != null) {
            if (TextUtils.isEmpty(str)) {
                str = this.reporter.cacheStore.get(this.cacheKey);
            }
            this.callback.onResult(str);
        }
        this.reporter.executor.execute(new CacheResultRunnable(this, str));
    }
}
