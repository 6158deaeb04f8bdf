package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.welrera.ads.MarkerInterface;

/** The app's activity-lifecycle listener, with the marker that AdFacade.init hands it. */
public class oOoo0oOO implements Application.ActivityLifecycleCallbacks {
    public static final oOoo0oOO INSTANCE = new oOoo0oOO();
    public MarkerInterface oOOOOoO;

    public static oOoo0oOO o000O00() {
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
