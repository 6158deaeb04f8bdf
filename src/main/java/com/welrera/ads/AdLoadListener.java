/*
 * Listener handed on with a loaded configuration to AdConfig.loadConfig.
 */
package com.welrera.ads;

public interface AdLoadListener {
}
