/*
 * Delivers a fixed result code to an AdCallback with a constant message, skips a null callback,
 * and swallows anything the callback throws.
 */
package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.AdCallback;

public class ResultPostRunnable
        implements Runnable
{
    public final AdCallback callback;
    public final int code;

    /**
     * The base argument is accepted but not stored or used.
     */
    public ResultPostRunnable(Object base, AdCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            if (null != this.callback) {
                this.callback.result(this.code, StringDecoder.decode(new byte[0], new byte[0]));
            }
        } catch (Throwable ignored) {}
    }
}
