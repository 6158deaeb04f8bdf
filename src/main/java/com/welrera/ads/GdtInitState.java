/*
 * Whether the GDT ad SDK has been initialised.
 */
package com.welrera.ads;

public class GdtInitState {
    public static boolean initialized;
}
