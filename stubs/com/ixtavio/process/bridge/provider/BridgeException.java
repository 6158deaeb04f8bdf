// Stand-in for the maker's ad SDK internals (outside SDK): the failure of a call across the process bridge to the ad service.
package com.ixtavio.process.bridge.provider;

public class BridgeException extends Exception {
    private final int code;

    public BridgeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
