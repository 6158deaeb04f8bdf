/*
 * Forwards a config response to the delegate, substituting the cached copy for adKey when the
 * response is empty, then queues SaveConfigTask on the shared executor.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

class ForwardingCallback implements AdConfig.ConfigCallback {
    final AdConfig settings; // 外部类引用
    final AdConfig.ConfigCallback delegate;
    final String adKey;

    ForwardingCallback(AdConfig settings, AdConfig.ConfigCallback delegate, String adKey) {
        this.settings = settings;
        this.delegate = delegate;
        this.adKey = adKey;
    }

    @Override
    public void onResponse(String configJson) {
        if (delegate != null) {
            if (TextUtils.isEmpty(configJson)) {
                configJson = settings.cache.get(adKey);
            }
            delegate.onResponse(configJson);
        }
        // Runs even without a delegate; the task itself skips empty input.
        settings.executor.execute(new SaveConfigTask(this, configJson));
    }
}
