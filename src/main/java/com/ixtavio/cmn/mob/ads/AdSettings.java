/*
 * Global static settings; the config handler reads configValue.
 */
package com.ixtavio.cmn.mob.ads;

public class AdSettings {
    public static boolean enabled;
    public static String configValue = "";
}
