/*
 * Holds the configuration that the web clients are given.
 */
package com.welrera.ads;

public class ConfigHolder {
    public static ConfigHolder instance = new ConfigHolder();
}
