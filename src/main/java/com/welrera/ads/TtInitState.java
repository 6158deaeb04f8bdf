/*
 * Whether the TT ad SDK has been initialised.
 */
package com.welrera.ads;

public class TtInitState {
    public static boolean initialized;
}
