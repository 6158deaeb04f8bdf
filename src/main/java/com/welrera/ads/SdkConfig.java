/*
 * Holds the game SDK values that GameSdk sets at start.
 */
package com.welrera.ads;

public class SdkConfig {
    public static String appId;
    public static String appSecret;
    public static String configValue1;
    public static String configValue2;
    public static String configValue3;
    public static String configValue4;
    public static String configValue5;
    public static String configValue6;
    public static String configValue7;
    /** The longer wait that the Kuaishou config asks for (ms). */
    public static int extendTimeout;
}
