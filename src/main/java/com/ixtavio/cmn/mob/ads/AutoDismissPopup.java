/*
 * Shows a non-focusable, wrap-content, transparent popup over an activity's decor view and gives
 * the caller an empty FrameLayout to fill. show() closes any earlier popup held in the static
 * instance, registers app-wide lifecycle callbacks and schedules dismissTask on a main-looper
 * handler. dismissNow() closes the popup through the superclass and undoes the scheduled task and
 * the callback registration. It is reached when the timeout runs out or when the owning activity
 * is destroyed.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class AutoDismissPopup extends PopupWindow {
    public Activity activity;
    public Handler handler;
    public int gravity;
    public long timeoutMillis;
    public FrameLayout container;
    public Runnable dismissTask;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Set by each show() and never cleared by dismissNow(), so it may still point to a popup that
     * has already closed.
     */
    public static AutoDismissPopup instance;

    public AutoDismissPopup(Activity activity, int gravity, long timeoutMillis) {
        super(activity);
        // Bound to the main looper so dismissTask runs on the UI thread whichever thread built the
        // popup.
        this.handler = new Handler(Looper.getMainLooper());
        // These defaults are replaced a few lines below by the constructor arguments.
        this.gravity = 80;
        this.timeoutMillis = 10000L;
        this.dismissTask = new Runnable() {
            @Override
            public void run() {
                AutoDismissPopup.this.dismissNow();
            }
        };
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity2) {
            }

            @Override
            public void onActivityCreated(Activity activity2, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity2) {
            }

            @Override
            public void onActivityPaused(Activity activity2) {
            }

            @Override
            public void onActivityStopped(Activity activity2) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity2, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity2) {
                // The callbacks fire for every activity in the application, so only the popup's
                // own activity closes it.
                if (activity2 != null && activity2.equals(AutoDismissPopup.this.activity)) {
                    AutoDismissPopup.this.dismissNow();
                }
            }
        };
        this.activity = activity;
        this.gravity = gravity;
        this.timeoutMillis = timeoutMillis;
        setFocusable(false);
        // -2 is WRAP_CONTENT, so the popup takes the size of whatever view is placed in the
        // container.
        setWidth(-2);
        setHeight(-2);
        // A ColorDrawable of colour 0 is fully transparent, so only the ad content is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Shows the popup (one at a time) at its gravity with an empty container for the ad; it closes after the timeout or with its activity. */
    public FrameLayout show() {
        if (instance != null) {
            instance.dismissNow();
        }
        instance = this;
        container = new FrameLayout(activity);
        setContentView(container);
        // Registered on each show() and removed in dismissNow(), so each show is paired with one
        // unregistration.
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        handler.postDelayed(dismissTask, timeoutMillis);
        return container;
    }

    // Ignores outside dismiss requests; only dismissNow() closes the popup.
    @Override
    public void dismiss() {
    }

    public void dismissNow() {
        // Calls the superclass directly because this class's own dismiss() does nothing.
        super.dismiss();
        // Both the timeout and activity destruction can call this, so a second pass must not
        // throw; failures during cleanup are swallowed.
        try {
            this.handler.removeCallbacks(this.dismissTask);
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        } catch (Throwable e) {
        }
    }
}
