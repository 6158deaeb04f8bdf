package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

class ForwardingCallback implements AdSettings.ConfigCallback {
    final AdSettings settings; // 外部类引用
    final AdSettings.ConfigCallback delegate;
    final String adKey;

    ForwardingCallback(AdSettings settings, AdSettings.ConfigCallback delegate, String adKey) {
        this.settings = settings;
        this.delegate = delegate;
        this.adKey = adKey;
    }

    @Override
    public void onConfigLoaded(String configJson) {
        if (delegate != null) {
            if (TextUtils.isEmpty(configJson)) {
                configJson = settings.cache.get(adKey);
            }
            delegate.onConfigLoaded(configJson);
        }
        settings.executor.execute(new SaveConfigTask(this, configJson));
    }
}
