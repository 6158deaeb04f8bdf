// Stand-in for a Pangle ad SDK internal (outside SDK, com.bytedance.sdk.openadsdk.ux.ux): the activity-lifecycle tracker.
// ux() gives the activity on top; a listener hears ux() when the app comes to the front and kf() when it goes to the back.
package com.bytedance.sdk.openadsdk.ux;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class ux implements Application.ActivityLifecycleCallbacks {
    public interface ux_2 {
        void ux();

        void kf();
    }

    private final CopyOnWriteArrayList<ux_2> listeners = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> top = new WeakReference<>(null);
    private int started;

    public Object ux() {
        return top.get();
    }

    public void ux(ux_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (ux_2 listener : listeners) {
                listener.ux();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            for (ux_2 listener : listeners) {
                listener.kf();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (top.get() == activity) {
            top = new WeakReference<>(null);
        }
    }
}
