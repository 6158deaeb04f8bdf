package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.AdCallback;

public class AdResultCallback extends AdCallback {
    public final AdResponseCallback responseCallback;

    public AdResultCallback(AdResponseCallback adResponseCallback) {
        this.responseCallback = adResponseCallback;
    }

    @Override
    public void result(int i, String str) {
        AdResponseCallback adResponseCallback = this.responseCallback;
        AdCallback adCallback = adResponseCallback.callback;
        if (adCallback != null) {
            adResponseCallback.reporter.notifyCallback(adCallback, i);
            if (4 == i || 5 == i) {
                AdResponseCallback adResponseCallback2 = this.responseCallback;
                adResponseCallback2.reporter.notifyCallback(adResponseCallback2.callback, 6);
            }
        }
    }
}
