/*
 * Runs a reflected bridge method on the activity's UI thread when the JS bridge calls this
 * handler. The work is posted rather than run inline, so handle returns before the method
 * executes.
 */
package com.welrera.ads;

import com.tallanex.js.JsBridge;

import java.lang.reflect.Method;

public final class MethodInvocationHandler implements JsMethodDispatcher.Handler {
    public final JsMethodDispatcher bridge;
    public final Method method;
    public final int kind;
    public MethodInvocationHandler(JsMethodDispatcher bridge, Method method, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.method = method;
    }

    public final void handle(JsBridge.Callback callback) {
        switch (kind) {
            // kind 0 builds a task from only the dispatcher and method; any other kind also hands
            // over the JsBridge callback.
            case 0: {
                bridge.activity.runOnUiThread(new DelegatingRunnable(bridge, method));
                break;
            }
            default: {
                bridge.activity.runOnUiThread(new MethodInvokeWithArgTask(bridge, method, callback));
            }
        }
    }
}
