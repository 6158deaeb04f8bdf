// Stand-in for the maker's ad SDK internals (outside SDK): a bridge call that the other side failed to run.
package com.ixtavio.process.bridge.provider;

public class BridgeExecuteException extends BridgeException {
    public BridgeExecuteException(int code, String message) {
        super(code, message);
    }
}
