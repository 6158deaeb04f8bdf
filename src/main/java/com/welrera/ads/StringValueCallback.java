/*
 * A WebView value callback that clears the owner's blank flag when it receives a non-empty string.
 */
package com.welrera.ads;

import android.webkit.ValueCallback;

import java.util.Objects;

/**
 * 字符串值回调。
 *
 * <p>收到非空字符串时把 owner 的 blank 标记设为 false。
 */
public final class StringValueCallback implements ValueCallback {
    public final RemoteWebViewClient owner;

    public StringValueCallback(RemoteWebViewClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceiveValue(Object value) {
        // The value must be a String, since anything else fails this cast.
        String result = (String) value;
        Objects.requireNonNull(owner);
        // An empty result leaves blank unchanged, so only a non-empty value can clear it.
        if (!result.equals("")) {
            owner.blank = false;
        }
    }
}
