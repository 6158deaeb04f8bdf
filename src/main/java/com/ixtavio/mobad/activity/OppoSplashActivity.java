/*
 * Shows a dimmed loading overlay with a spinner and text, then starts a splash ad through AdConfig for
 * the adId extra and forwards every result to the static sAdCallback. The activity closes when the
 * ad reports code 2 or 3, when type has any value other than the one expected, after a 10-second
 * timeout, when resumed after a pause, or when reading extras or starting the ad throws. Each exit
 * goes through goToMainActivity, which cancels the pending timeout before finishing without an
 * animation.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.oppo.oppo.view.DotCircleLoading;
import com.welrera.ads.AdCallback;
import com.ixtavio.cmn.mob.ads.DisplayUtils;
import com.ixtavio.cmn.mob.ads.AdConfig;

public class OppoSplashActivity extends Activity {
    private Handler mHandler = new Handler(Looper.getMainLooper());


    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            goToMainActivity();
        }
    };

    private boolean mForceGoMain = false;

    //广告回调
    public static AdCallback sAdCallback = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty catch swallows layout errors, so the ad request below still runs even if no
        // content view was set.
        try {
            // 根布局 FrameLayout，内容水平垂直居中
            int padding = DisplayUtils.dpToPx(this, 10.0F);

            FrameLayout mLayout = new FrameLayout(this);
            // #A0000000 is black with alpha A0 (160 of 255), so the overlay is translucent.
            mLayout.setBackgroundColor(Color.parseColor("#A0000000"));

            // The dim layer fills the window.
            ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // 设置 动画 + 字体的容器为居中
            LinearLayout proLayout = new LinearLayout(this);
            proLayout.setOrientation(LinearLayout.VERTICAL);// 纵向
            proLayout.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            proLayout.setPadding(padding, 0, padding, padding);
            // The column is centred inside the frame, while its own gravity centres the spinner
            // and the text within it.
            frameLayoutParams.gravity = Gravity.CENTER;
            proLayout.setLayoutParams(frameLayoutParams);
            mLayout.addView(proLayout);

            // 设置转动动画
            DotCircleLoading progressBar = new DotCircleLoading(this, null);
            int loadingSize = DisplayUtils.dpToPx(this, 50.0F);
            proLayout.addView(progressBar, new ViewGroup.LayoutParams(loadingSize, loadingSize));

            // 提示文字
            TextView msgText = new TextView(this);

            msgText.setText("加载中...");
            msgText.setTextColor(Color.WHITE);
            msgText.setTextSize(18);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.gravity = Gravity.CENTER;
            proLayout.addView(msgText, params2);
            setContentView(mLayout, rootLayoutParams);
        } catch (Throwable e) {
        }
        // The timeout starts after the layout is built, so an ad that never answers still ends
        // with the activity closing.
        mHandler.postDelayed(mTimeoutRunnable, 10 * 1000L);
        try {
            Bundle extras = getIntent().getExtras();
            String adId = extras.getString("adId");
            String type = extras.getString("type");
            //adId 不含 ":" 时补上 ":10"
            if( !TextUtils.isEmpty(adId) && !adId.contains(":")){
                adId = adId + ":10";
            }
            if ("oppo".equals(type)) {
                // Codes 2 and 3 close the activity before the result is forwarded. Results that
                // arrive after onDestroy are dropped by the null check.
                AdConfig.Holder.INSTANCE.requestSplash(this,adId, new AdCallback() {
                        @Override
                        public void result(int what, String extra) {
                            if (3 == what || 2 == what) {
                                goToMainActivity();
                            }
                            if(null != sAdCallback){
                                sAdCallback.result(what,extra);
                            }
                        }
                },-1L);
            } else {
                // Any other type closes the activity at once without telling sAdCallback, unlike
                // the failure path below.
                goToMainActivity();
            }
        } catch (Throwable e) {
            // Any throw, including one from missing extras, closes the activity and reports code 3
            // with an empty message.
            goToMainActivity();
            if(null != sAdCallback){
                sAdCallback.result(3,"");
            }
        }
    }

    /**
     * Hides the status and navigation bars with immersive sticky flags on each focus gain.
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
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static slot means it must be set again before the next launch.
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
        // Checked before super.onResume, so coming back after any pause closes the activity.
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
