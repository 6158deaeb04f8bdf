/*
 * Maps script function names to public methods on the host activity's runtime class and caches one
 * handler per name. A name is looked up first as a method with no parameters, then as one taking a
 * JsBridge.Callback. Only the first match that passes the platform check is cached. The cached
 * handler receives the callback each time that name is dispatched.
 */
package com.welrera.ads;

import android.app.Activity;

import com.tallanex.js.JsBridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

// handles methods based on their names
public class JsMethodDispatcher implements JsInvokeListener<JsBridge.Callback> {
    /**
     * Cache keyed by function name; names that fail to resolve never get an entry.
     */
    public final Map<String, Handler> handlers;
    public final Activity activity;
    public final Class<? extends Activity> activityClass;

    public JsMethodDispatcher(Activity activity) {
        this.activity = activity;
        this.activityClass = activity.getClass();
        handlers = new HashMap<>();
    }

    public void dispatch(String functionName, Object arg) {
        JsBridge.Callback callback = (JsBridge.Callback) arg;
        // Only uncached names are looked up, so a name that fails to resolve repeats the
        // reflection on every call.
        if (!handlers.containsKey(functionName)) {
            try {
                // getMethod finds only public methods, including inherited ones.
                Method f = activityClass.getMethod(functionName);
                if (!isDeclaredByPlatform(f)) {
                    // The 0 here and the 1 below match the parameter count of the method that was
                    // looked up.
                    handlers.put(functionName, new MethodInvocationHandler(this, f, 0));
                }
            } catch (NoSuchMethodException e1) {
                try {
                    Method f = activityClass.getMethod(functionName, JsBridge.Callback.class);
                    if (!isDeclaredByPlatform(f)) {
                        handlers.put(functionName, new MethodInvocationHandler(this, f, 1));
                    }
                } catch (Exception e2) {
                    // An unknown name only prints a stack trace; the callback is never called, so
                    // the page gets no reply.
                    e2.printStackTrace();
                }
            }

        }
        Handler h = handlers.get(functionName);
        if (h != null) {
            h.handle(callback);
        }
    }

    // methods inherited from android.app.Activity or its superclasses are not exposed to scripts
    private static boolean isDeclaredByPlatform(Method f) {
        return f.getDeclaringClass().isAssignableFrom(Activity.class);
    }

    public interface Handler {
        public void handle(JsBridge.Callback callback);
    }
}
