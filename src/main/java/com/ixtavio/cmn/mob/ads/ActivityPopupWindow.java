package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class ActivityPopupWindow extends PopupWindow {

    public Activity activity;
    public int width;
    public int height;
    public ClosableAdHolder host;

    public ActivityPopupWindow(Activity activity, int width, int height) {
        super(activity);

        this.activity = activity;
        this.width = width;
        this.height = height;

        setFocusable(false);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        this.activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public ClosableAdHolder.DragListener listener = new ClosableAdHolder.DragListener() {
    };

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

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
            if(null != activity && activity.equals(ActivityPopupWindow.this.activity)) {

                release();
            }
        }
    };

    @Override
    public void dismiss() {
    }

    public void release() {

        super.dismiss();

        try {
            this.activity.getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }catch(Throwable th){

        }
    }
}
