/*
 * Bridge between page scripts and native code. invoke turns a JSON argument array and a callback
 * id into an InvokeCallback and hands it, with the function name, to the listener, which must be a
 * JsMethodDispatcher. Whatever the handler reports through fail or done becomes a
 * JsBridge.callback script posted back to the same WebView. Page scripts can also show toasts and
 * send log messages through the bridge.
 */
package com.tallanex.js;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.welrera.ads.AppConfig;
import com.welrera.ads.DelegatingRunnable;
import com.welrera.ads.JsInvokeListener;
import com.welrera.ads.JsMethodDispatcher;
import com.welrera.ads.TripleConcat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    static public JsBridge sInstance;

    final public WebView webView;

    public JsInvokeListener<Callback> listener;

    public JsBridge(WebView targetWebView) {
        this.webView = targetWebView;
    }

    /**
     * A null or empty callbackId sends nothing. Otherwise the script has the form
     * JsBridge.callback('id', n,'param'), where n is the CallbackType ordinal; for example, id 7
     * with DONE and {} gives JsBridge.callback('7', 2,'{}').
     */
    public static void sendCallback(JsBridge instance, String callbackId,
                                    CallbackType type, String param) {
        if (callbackId != null && !callbackId.equals("")) {
            final String runJsString = TripleConcat.concat("JsBridge.callback('", callbackId, "', ")
                    .append(type.ordinal()).append(",'").append(param).append("')").toString();
            // Bridge methods are called off the UI thread, so the script is posted to the
            // WebView's queue inside a DelegatingRunnable.
            instance.webView.post(new DelegatingRunnable(instance, runJsString));
        }
    }

    @JavascriptInterface
    public void invoke(String functionName, String functionArgsString, String callbackId) {
        try {
            // The argument text must be a JSON array such as [1,"a"]; malformed text is caught
            // below and no callback is ever sent.
            JSONArray argArray = new JSONArray(functionArgsString);
            Object[] args = new Object[argArray.length()];

            for (int i = 0; i < argArray.length(); ++i) {
                args[i] = argArray.get(i);
            }
            // With no listener set, the call is dropped and the page gets no reply.
            if (listener != null) {
                // The listener is cast to JsMethodDispatcher, so any other JsInvokeListener
                // implementation throws ClassCastException here.
                InvokeCallback handler = new InvokeCallback(this, callbackId, args);
                ((JsMethodDispatcher) listener).dispatch(functionName, handler);
            }
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void log(String message) {
        // Null messages and this one fixed message return before the DEBUG build setting is read.
        if (message == null || message.equals("暂无广告")) {
            return;
        }
        if (Boolean.TRUE.equals(AppConfig.getBuildConfig("DEBUG"))) {
        }
    }

    @JavascriptInterface
    public void showToast(String message) {
        Toast.makeText(webView.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The page receives these ordinals, 0, 1 and 2, as the callback type, so reordering the
     * constants changes what scripts see.
     */
    public enum CallbackType {
        FAIL, PROCESS, DONE;
    }

    public static class InvokeCallback implements Callback {
        public final JsBridge bridge;
        public final String callbackId;
        public final Object[] args;

        public InvokeCallback(JsBridge bridge, String callbackId, Object[] args) {
            this.callbackId = callbackId;
            this.args = args;
            this.bridge = bridge;
        }

        @Override
        public void fail(String message) {
            // The message is not forwarded; the page receives only the FAIL type with a null
            // parameter.
            sendCallback(bridge, callbackId, CallbackType.FAIL, null);
        }

        @Override
        public void done(JSONObject ret) {
            // A null result is reported as an empty object, so the parameter becomes {}.
            JSONObject result = ret != null ? ret : new JSONObject();
            sendCallback(bridge, callbackId, CallbackType.DONE, result.toString());
        }
    }

    public interface Callback {
        void fail(String message);

        void done(JSONObject result);
    }
}
