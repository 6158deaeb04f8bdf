/*
 * Runs on the UI thread the activity method that the page called, handing it the page's callback.
 */
package com.welrera.ads;

import com.tallanex.js.JsBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInvokeWithArgTask implements Runnable {
    public final JsMethodDispatcher dispatcher;
    public final Method method;
    public final JsBridge.Callback callback;

    public MethodInvokeWithArgTask(JsMethodDispatcher dispatcher, Method method, JsBridge.Callback callback) {
        this.dispatcher = dispatcher;
        this.method = method;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            method.invoke(dispatcher.activity, callback);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
