/*
 * Wraps an ad manager instance as a MarkerInterface and adds no behaviour of its own.
 */
package com.welrera.ads;

import com.oppoad.i.OppoAdManager;

public class UtilDelegate implements MarkerInterface {

    public final OppoAdManager delegate;

    public UtilDelegate(OppoAdManager oppoAdManager) {
        delegate = oppoAdManager;
    }
}
