/*
 * Exposes one shared constant; Math.max(31, 32) makes MAX_BITS equal to 32.
 */
package com.welrera.ads;

public interface FlagConstants {
    public static final int MAX_BITS = Math.max(31, 32);
}
