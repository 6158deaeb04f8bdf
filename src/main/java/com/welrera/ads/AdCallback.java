/*
 * Receives the outcome of an ad request: 1 shown, 2 closed, 3 failed or not allowed, 4 resumed,
 * 6 reward granted, 8 final failure after 3, 15 feed wanted, -1 step skipped.
 */
package com.welrera.ads;

public abstract class AdCallback {
    public abstract void result(int code, String msg);
}
