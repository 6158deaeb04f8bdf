/*
 * Keeps the last configuration text that the config response handler stored.
 */
package com.welrera.ads;

public class ConfigStore {
    private static final ConfigStore INSTANCE = new ConfigStore();
    private String config;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config) {
        this.config = config;
    }
}
