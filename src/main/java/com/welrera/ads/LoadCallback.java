/*
 * Callback type of AdConfig.loadAds.
 */
package com.welrera.ads;

public interface LoadCallback {
}
