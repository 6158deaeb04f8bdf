/*
 * Covers the activity's decor view with a full-screen splash image for three seconds, then calls
 * the caller's callback and removes the splash. onCreate must run first, because it stores the
 * decor view that dpToPx, SetProgressBar, onShowSplash and onHideSplash use. The splash appears
 * only when a drawable resource found by name exists; otherwise bgView stays null and onHideSplash
 * does nothing. An optional progress bar can be added and is removed together with the splash.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ixtavio.cmn.mob.ads.StringDecoder;

public class UnitySplashSDK {
    /**
     * Set by getInstance, which uses double-checked locking on the class object.
     */
    public static UnitySplashSDK mInstance;
    public ICreateCallback callback;
    public ImageView bgView = null;
    public ProgressBar progressBar;
    private ViewGroup viewGroup;
    /**
     * Bound to the main looper, so splash removal runs on the UI thread even when onHideSplash is
     * called from another thread.
     */
    private Handler mHandler= new Handler(Looper.getMainLooper());

    private int dpToPx(int dp) {
        Resources r = viewGroup.getContext().getResources();
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 40 dp at density
        // 2.625 gives 105.0 + 0.5, which truncates to 105.
        return (int) (dp * r.getDisplayMetrics().density + 0.5f);
    }

    public static UnitySplashSDK getInstance() {
        if (UnitySplashSDK.mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }

        return UnitySplashSDK.mInstance;
    }

    public void SetProgressBar(Activity activity){
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        activity.getLocalClassName();

        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
        layoutParams.gravity = Gravity.START|Gravity.BOTTOM;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int x = (displayMetrics.widthPixels / 2);
        int y = (displayMetrics.heightPixels / 2);
        // The bar is anchored bottom-start. Half the screen width minus half the bar width centers
        // it horizontally, and the bottom margin of half the screen height puts its bottom edge at
        // the vertical midpoint. For example, on 1080x1920 with a 105 px bar: leftMargin 540 - 52
        // = 488, bottomMargin 960.
        layoutParams.leftMargin = x - dpToPx(40) / 2;
        layoutParams.bottomMargin = y;
        progressBar.setLayoutParams(layoutParams);
        // Needs viewGroup, which is set only by onCreate.
        viewGroup.addView(progressBar);
        viewGroup.bringChildToFront(progressBar);
    }

    public void onCreate(Activity activity, final ICreateCallback cb) {
        // The decor view is stored before onShowSplash, which adds the splash to it.
        viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        onShowSplash(activity);
        callback = cb;
        Handler handler = new Handler(Looper.getMainLooper());
        // After 3000 ms on the main thread, calls created and then hides the splash. Exceptions
        // from the callback are swallowed, so the splash is still removed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (cb != null) {
                        cb.created();
                    }
                } catch (Exception ex) { }
                onHideSplash();
            }
        }, 3000);
    }

    public void onHideSplash() {

        try {
            // With no splash shown, returns without posting, which also leaves any progress bar in
            // place.
            if (bgView == null) {
                return;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    viewGroup.removeView(bgView);
                    bgView = null;
                    if (null != progressBar) {
                        progressBar.setVisibility(View.GONE);
                        viewGroup.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onShowSplash(Activity activity) {
        // A second call while a splash is up does nothing.
        if (bgView != null) {
            return;
        }
        try {
            int resID = activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getPackageName());
            // getIdentifier gives 0 when no such drawable exists. No splash is shown then, but
            // onCreate still fires created after the delay.
            if (resID == 0) {
                return;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            bgView = new ImageView(activity);
            bgView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            bgView.setBackgroundResource(resID);
            bgView.setScaleType(ImageView.ScaleType.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            viewGroup.addView(bgView, params);
            // Brought to the front so the splash covers everything already on the decor view.
            viewGroup.bringChildToFront(bgView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Implemented by callers to learn when the three-second splash period ends.
     */
    public static interface ICreateCallback {
        void created();
    }
}
