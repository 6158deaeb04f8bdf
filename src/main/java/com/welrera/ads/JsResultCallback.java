/*
 * Receives the value of a script run for a JsBridge callback; the page needs no answer, so it is dropped.
 */
package com.welrera.ads;

import android.webkit.ValueCallback;

public final class JsResultCallback implements ValueCallback<String> {
    public static final JsResultCallback INSTANCE = new JsResultCallback();

    @Override
    public void onReceiveValue(String value) {
    }
}
