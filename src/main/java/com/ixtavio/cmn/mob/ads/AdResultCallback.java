package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.AdCallback;

public class AdResultCallback extends AdCallback {
    public final AdResponseCallback responseCallback;

    public AdResultCallback(AdResponseCallback adResponseCallback) {
        this.responseCallback = adResponseCallback;
    }

    @Override
    public void result(int code, String msg) {
        AdCallback adCallback = this.responseCallback.callback;
        if (adCallback != null) {
            this.responseCallback.reporter.notifyCallback(adCallback, code);
            if (4 == code || 5 == code) {
                this.responseCallback.reporter.notifyCallback(this.responseCallback.callback, 6);
            }
        }
    }
}
