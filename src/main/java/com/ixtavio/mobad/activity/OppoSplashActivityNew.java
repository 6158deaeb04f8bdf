/*
 * Shows a native ad that is already stored in the static mRespons and mPosId fields, and reports
 * show, click, error and close to sAdCallback as codes 1, 4, 3 and 2. A text placeholder appears
 * first and is then replaced by a NativeSplashAdView bound to the ad once the interact listener is set.
 * Every exit goes through hideApp, which cancels the 10-second timeout, finishes and moves the
 * task to the back. Results are posted through the main-thread handler, and onDestroy clears all
 * three static fields, so they must be filled before each launch.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.welrera.ads.AdCallback;
import com.ixtavio.cmn.mob.ads.NativeSplashAdView;
import com.ixtavio.cmn.mob.ads.AdBridge;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.mobad.model.data.AdItemData;

public class OppoSplashActivityNew extends Activity {

    /**
     * Main-looper handler used both for the timeout and for posting callback results.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            callback(sAdCallback,3);
            hideApp();
        }
    };

    private boolean mForceGoMain = false;

    //广告回调
    public static AdCallback sAdCallback = null;

    /**
     * Nothing in this class assigns this field; onDestroy clears it. The show, click and error
     * reports read it.
     */
    public static String mPosId = null;

    /**
     * Must be non-null when onCreate runs; a null value throws at getTitle and takes the failure
     * path.
     */
    public static INativeAdvanceData mRespons = null;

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

    /**
     * Posting defers the result to the main looper, and any exception the callback throws is
     * swallowed. The message is always 1. The callback is captured when this method is called, so
     * clearing sAdCallback later does not cancel a result that is already posted.
     */
    private void callback(final AdCallback adCallback,final int what){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    if(null != adCallback){
                        adCallback.result(what,"1");
                    }
                }catch (Throwable e){
                }
            }
        });
    }
    private void hideApp(){
        mHandler.removeCallbacks(mTimeoutRunnable);
        finish();
        // Passing true moves the whole task to the background even when this activity is not its
        // root.
        moveTaskToBack(true);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            TextView msgText = new TextView(this);
            msgText.setText("加载中...");
            msgText.setTextColor(Color.BLACK);
            msgText.setTextSize(25);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER;
            setContentView(msgText, params2);
        } catch (Throwable e) {
        }
        // The timeout reports code 3 and runs hideApp, so a silent ad also sends the task to the
        // back after 10 seconds.
        mHandler.postDelayed(mTimeoutRunnable, 10 * 1000L);
        try{
            // Copying to a local keeps the response available to the listener after onDestroy
            // clears mRespons.
            final INativeAdvanceData response = mRespons;
            final String title = response.getTitle();
            final AdItemData adItemData = AdBridge.toAdItemData(response);
            // The toMaterialData call runs only when the first one returns non-null.
            if (null != adItemData){
                AdBridge.toMaterialData(adItemData);
            }
            response.setInteractListener(new INativeAdvanceInteractListener() {
                // isClick limits the click report to the first click, while the code 4 callback
                // and hideApp run on every click.
                private boolean isClick = false;
                @Override
                public void onShow() {
                    callback(sAdCallback,1);
                    // The show report passes the title, an empty string, splash, 3 and 1. Click
                    // and error pass 4 and 3 in the last slot, the same codes sent to sAdCallback.
                    AdConfig.Holder.INSTANCE.reportResult(OppoSplashActivityNew.this.getApplicationContext(),OppoSplashActivityNew.mPosId,title,"","splash", 3,1, -1, "");
                }

                @Override
                public void onClick() {
                    callback(sAdCallback,4);
                    if(!isClick){
                        isClick = true;
                        AdConfig.Holder.INSTANCE.reportResult(OppoSplashActivityNew.this.getApplicationContext(),OppoSplashActivityNew.mPosId,title,"","splash", 3,4, -1, "");
                    }
                    hideApp();
                }

                @Override
                public void onError(int code, String msg) {
                    callback(sAdCallback,3);
                    // Errors also pass -1 and the code and message joined with a colon, for
                    // example 5:fail.
                    AdConfig.Holder.INSTANCE.reportResult(OppoSplashActivityNew.this.getApplicationContext(),OppoSplashActivityNew.mPosId,response.getTitle(),"","splash", 3,3, -1,code+":"+msg);
                    hideApp();
                }
            });
            NativeSplashAdView adView = new NativeSplashAdView(this,5);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // Closing the ad view hides the app first and then posts code 2.
            adView.bindData(response, new NativeSplashAdView.CloseListener() {
                @Override
                public void onClose() {
                    hideApp();
                    callback(sAdCallback,2);
                }
            });
            // Setting the ad view as content replaces the placeholder text.
            setContentView(adView);
        }catch (Throwable e){
            // Any failure, including a missing response, hides the app and reports code 3 directly
            // rather than through the handler.
            hideApp();
            if(null != sAdCallback){
                sAdCallback.result(3,"");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mTimeoutRunnable);
        // All three static fields are cleared together, so a later launch cannot reuse a stale
        // response, position id or callback.
        sAdCallback = null;
        mRespons = null;
        mPosId = null;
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
        // Coming back after any pause runs hideApp, which the timeout also runs.
        if (mForceGoMain) {
            hideApp();
        }
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NavigationBarStatusBar(this, hasFocus);
    }
}
