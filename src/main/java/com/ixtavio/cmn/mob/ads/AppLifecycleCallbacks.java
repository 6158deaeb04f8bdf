/*
 * Every lifecycle callback is empty, so registering this listener changes no behavior by itself.
 * It is kept only as a shared object that carries the marker field.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welrera.ads.MarkerInterface;

/** The app's activity-lifecycle listener, with the marker that AdFacade.init hands it. */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    public static final AppLifecycleCallbacks INSTANCE = new AppLifecycleCallbacks();
    /**
     * Null until something assigns it; no code in this class reads it.
     */
    public MarkerInterface marker;

    public static AppLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
