// Stand-in for the maker's ad SDK internals (outside SDK): makes the handler of the ad service's bridge errors.
package com.ixtavio.mobad.manager.mob.combined;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.model.ErrorHandler;
import com.ixtavio.process.bridge.provider.BridgeException;

public class HandlerFactory {
    private static final HandlerFactory INSTANCE = new HandlerFactory();

    private static HandlerFactory a() {
        return INSTANCE;
    }

    public ErrorHandler b() {
        return new ErrorHandler() {
            @Override
            public void handle(BridgeException e) {
                LogTool.warn("HandlerFactory", "bridge error", e.getCode(), e);
            }
        };
    }
}
