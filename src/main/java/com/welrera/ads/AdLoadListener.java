/*
 * Listener handed on with a loaded configuration to AdConfig.loadConfig, which hands it the config.
 */
package com.welrera.ads;

public interface AdLoadListener {
    void onConfigLoaded(String config);
}
