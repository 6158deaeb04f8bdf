/*
 * Full-screen activity that starts a splash ad named by the adId and type extras and closes when
 * the ad reports code 2 or 3, after 15 seconds, or when resumed after a pause. Type c goes through
 * AdInitializer and forwards every result to the static sAdCallback. Any other type goes through GdtAdController
 * and forwards nothing. Every exit uses goToMainActivity, which cancels the timeout before
 * finishing without an animation.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.welrera.ads.AdCallback;
import com.ixtavio.cmn.mob.ads.AdInitializer;
import com.ixtavio.cmn.mob.ads.GdtAdController;

/**
 * <pre>
 *     @desc     : 横版开屏广告
 *     @params   : extras:adId,type
 * </pre>
 */
public class LandscapeSplashActivity extends Activity {
    /**
     * Main-looper handler that owns the timeout, so the runnable runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            goToMainActivity();
        }
    };

    /**
     * Set in onPause and checked in onResume, so returning to the activity after leaving it closes
     * it.
     */
    private boolean mForceGoMain = false;

    //广告回调
    public static AdCallback sAdCallback = null;

    /**
     * Applies immersive sticky flags that hide the status and navigation bars each time the window
     * gains focus. Losing focus changes nothing.
     */
    public static void NavigationBarStatusBar(Activity activity, boolean hasFocus) {
        if (hasFocus) {
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(option);
        }
    }

    private void goToMainActivity() {
        // Removing the timeout keeps it from firing after an earlier exit.
        mHandler.removeCallbacks(mTimeoutRunnable);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources remove the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timeout is posted before the extras are read, so it also covers an ad that never
        // reports back.
        mHandler.postDelayed(mTimeoutRunnable, 15 * 1000L);
        try {
            // Missing extras throw here and fall into the catch, which closes the activity and
            // reports code 3 to sAdCallback.
            Bundle extras = getIntent().getExtras();
            String adId = extras.getString("adId");
            String type = extras.getString("type");
            if ("c".equals(type)) {
                AdInitializer.getInstance().showSplash(this, adId, "", new AdCallback() {
                    @Override
                    public void result(int code, String msg) {
                        // Codes 2 and 3 close the activity, and the result is still forwarded
                        // afterwards.
                        if (3 == code || 2 == code) {
                            goToMainActivity();
                        }
                        if (null != sAdCallback) {
                            sAdCallback.result(code, msg);
                        }
                    }
                }, 0);
            } else {
                GdtAdController.getInstance().showSplash(LandscapeSplashActivity.this,new AdCallback() {
                    @Override
                    public void result(int code, String msg) {
                        if (3 == code || 2 == code) {
                            goToMainActivity();
                        }
                    }
                },adId);
            }
        } catch (Throwable e) {
            goToMainActivity();
            if(null != sAdCallback){
                sAdCallback.result(3,"");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static slot drops the caller's callback, so it has to be set again before
        // each launch.
        sAdCallback = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key events are consumed instead of going to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        mForceGoMain = true;
    }

    @Override
    public void onResume() {
        // The check runs before super.onResume, so a resumed-after-pause activity finishes
        // straight away.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NavigationBarStatusBar(this, hasFocus);
    }
}
