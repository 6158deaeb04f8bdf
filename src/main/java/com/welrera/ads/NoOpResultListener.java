/*
 * Accepts a manager at construction but ignores it, and discards every result status and message
 * it is given.
 */
package com.welrera.ads;

import com.oppoad.i.OppoAdManager;

public class NoOpResultListener extends AdCallback {
    @Override // com.welrera.ads.AdCallback
    public void result(int status, String message) {
    }

    public NoOpResultListener(OppoAdManager oppoAdManager) {
    }
}
