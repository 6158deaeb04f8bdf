/*
 * Packs five unrelated deferred actions into one Runnable type. Each constructor stores a kind tag
 * plus a target and an argument, and run() casts them back according to that tag. Kinds 0 and 1
 * call static helpers of a and f. Kind 2 invokes a method reflectively on the dispatcher's
 * activity, kind 3 evaluates a script in the bridge's WebView, and kind 4 passes a context and
 * request to NetworkManager.
 */
package com.welrera.ads;

import android.content.Context;

import com.heytap.mspsdk.core.crash.a;
import com.heytap.mspsdk.proxy.d;
import com.heytap.mspsdk.proxy.f;
import com.tallanex.js.JsBridge;
import com.nearme.game.sdk.monitor.net.NetworkManager;
import com.nearme.game.sdk.monitor.net.request.Request;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DelegatingRunnable implements Runnable {
    public final Object arg;

    // Selects which of the wrapped actions run() performs
    public final int kind;
    public final Object target;

    public DelegatingRunnable(a crash, Context context) {
        this.kind = 0;
        this.target = crash;
        this.arg = context;
    }

    public DelegatingRunnable(f proxy, d proxyArg) {
        this.kind = 1;
        this.target = proxy;
        this.arg = proxyArg;
    }

    public DelegatingRunnable(JsMethodDispatcher jsMethodDispatcher, Method method) {
        this.kind = 2;
        this.target = jsMethodDispatcher;
        this.arg = method;
    }

    public DelegatingRunnable(JsBridge jsBridge, String script) {
        this.kind = 3;
        this.target = jsBridge;
        this.arg = script;
    }

    /**
     * In this constructor the roles are swapped: arg holds the Context and target holds the
     * Request.
     */
    public DelegatingRunnable(Context context, Request request) {
        this.kind = 4;
        this.arg = context;
        this.target = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                a.Ϳ((a) this.target, (Context) this.arg);
                return;
            case 1:
                f.Ϳ((f) this.target, (d) this.arg);
                return;
            case 2: {
                JsMethodDispatcher dispatcher = (JsMethodDispatcher) this.target;
                Method method = (Method) this.arg;
                try {
                    // The method is invoked with no arguments. Access and target exceptions are
                    // printed and swallowed, while an argument mismatch would still propagate.
                    method.invoke(dispatcher.activity);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                JsBridge bridge = (JsBridge) this.target;
                String script = (String) this.arg;
                bridge.webView.evaluateJavascript(script, JsResultCallback.INSTANCE);
                return;
            }
            // Handles kind 4 and any other tag value.
            default:
                NetworkManager.Ϳ((Context) this.arg, (Request) this.target);
                return;
        }
    }
}
