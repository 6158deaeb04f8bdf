package com.welrera.ads;

import com.tallanex.js.JsBridge;

import java.lang.reflect.Method;

public final class MethodInvocationHandler implements JsMethodDispatcher.Handler {
    public final JsMethodDispatcher bridge;
    public final Method method;
    public final int kind;
    public MethodInvocationHandler(JsMethodDispatcher b, Method m, int k) {
        this.kind = k;
        this.bridge = b;
        this.method = m;
    }

    public final void handle(JsBridge.Callback callback) {
        switch (kind) {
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
