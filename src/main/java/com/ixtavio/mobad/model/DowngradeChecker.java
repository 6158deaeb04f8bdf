/*
 * Told by AdModel when the ad service asks for a downgrade, and asked before an ad is destroyed.
 */
package com.ixtavio.mobad.model;

public interface DowngradeChecker {
    void requestUpdate();

    boolean canDestroy(String ticket);
}
