/*
 * Passes each ad result on to the configured callback through its settings object.
 */
package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.AdCallback;

// 转发广告结果给原回调, 点击(4)或奖励(5)后再补发完成(6)
public class CompletionCallback extends AdCallback {
    public final AdConfigCallback configCallback;

    public CompletionCallback(AdConfigCallback adConfigCallback) {
        this.configCallback = adConfigCallback;
    }

    @Override
    public void result(int code, String msg) {
        // The callback is read on every result, so one swapped in later gets later results; when
        // there is none, results are dropped.
        AdCallback adCallback = this.configCallback.callback;
        if (adCallback != null) {
            this.configCallback.settings.notifyStatus(adCallback, code);
            // The original code goes out first, then 6: a click gives 4 followed by 6.
            if (4 == code || 5 == code) {
                this.configCallback.settings.notifyStatus(adCallback, 6);
            }
        }
    }
}
