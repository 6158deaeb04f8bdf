// Stand-in for the maker's ad SDK internals (outside SDK): opens an ad's compliance pages through the ad service.
package com.ixtavio.mobad.core.a;

import android.content.Context;

import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.k;
import com.ixtavio.process.bridge.provider.BridgeDispatchException;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;

public interface a {
    /** Privacy page. */
    void a(Context context, AdDataContext adContext, k.a callback) throws BridgeExecuteException, BridgeDispatchException;

    /** Permissions page. */
    void b(Context context, AdDataContext adContext, k.a callback) throws BridgeExecuteException, BridgeDispatchException;

    /** Description page. */
    void c(Context context, AdDataContext adContext, k.a callback) throws BridgeExecuteException, BridgeDispatchException;
}
