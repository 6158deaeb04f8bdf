/*
 * Receives the remote configuration's outcome and the privacy values it carries.
 */
package com.welrera.ads;

public interface ConfigCallback {
    void callback(boolean success, String gamePrivateUrl, String privacyUrl, int dialogGravity, int dialogEnterBtnHeight);
}
