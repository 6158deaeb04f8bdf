/*
 * Shared helpers that pass bridge failures to an optional ErrorHandler and log them with their
 * codes.
 */
package com.ixtavio.mobad.model;

import com.welrera.ads.TwoStringConcat;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.process.bridge.provider.BridgeException;

public class ModelErrors {
    /**
     * A null handler makes reporting a no-op, so callers need not check.
     */
    public static void reportBridgeError(BridgeException e, ErrorHandler errorHandler) {
        if (null == errorHandler) {
            return;
        }
        errorHandler.handle(e);
    }

    /**
     * A null tag logs as empty, and a null exception logs its code as "null".
     */
    public static void logError(String TAG, String msg, BridgeException e) {
        LogTool.info(null == TAG ? "" : TAG, TwoStringConcat.concat("", msg), e, null == e ? "null" : e.getCode());
    }
}
