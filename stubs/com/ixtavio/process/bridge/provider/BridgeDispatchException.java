// Stand-in for the maker's ad SDK internals (outside SDK): a bridge call that could not be sent to the other side.
package com.ixtavio.process.bridge.provider;

public class BridgeDispatchException extends BridgeException {
    public BridgeDispatchException(int code, String message) {
        super(code, message);
    }
}
