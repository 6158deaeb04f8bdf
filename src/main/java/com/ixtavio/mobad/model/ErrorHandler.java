/*
 * Receives the bridge failures that AdModel meets when it talks to the ad service.
 */
package com.ixtavio.mobad.model;

import com.ixtavio.process.bridge.provider.BridgeException;

public interface ErrorHandler {
    void handle(BridgeException e);
}
