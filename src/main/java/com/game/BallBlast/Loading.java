/*
 * Shows a full-screen overlay on the decor view of WebViewController.activity, with an
 * indeterminate spinner and a text label that block touches, and removes it again. One shared
 * instance owns the overlay. show() builds it on the UI thread and, when none existed, starts a
 * five-second timeout that removes it. hide() cancels that timeout and posts the removal to the UI
 * thread. observe() removes the overlay the first time any child is added to the decor view, and
 * i18n looks up a string resource from a key, falling back to the key itself.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.welrera.ads.WebViewController;

import java.util.Locale;

public class Loading {
    /**
     * Used only to guard the one-time creation of the instance in getInstance.
     */
    private static final Object LOCKER = new Object();
    @SuppressLint("StaticFieldLeak")
    private static Loading instance = null;
    /**
     * Bound to the main looper, so the timeout task runs on the UI thread wherever timeout() is
     * called from.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Scheduled by timeout(). It removes the overlay unless hide() cancels it first.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };
    /**
     * The overlay currently attached, or null when none is shown. show, hide and hideLoadingView
     * all branch on this.
     */
    private FrameLayout loadingView;

    /**
     * Creates and attaches views, so it must run on the UI thread. Callers reach it only through
     * runOnUiThread.
     */
    private void createLoadingView() {
        loadingView = new FrameLayout(WebViewController.activity);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        loadingView.setBackgroundColor(WebViewController.activity.getResources().getColor(android.R.color.transparent));

        ProgressBar progressBar = new ProgressBar(WebViewController.activity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        // getIdentifier returns 0 when no resource matches the name, and then the platform's
        // default spinner drawable stays.
        final int resID = WebViewController.activity.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), WebViewController.activity.getPackageName());
        if (resID > 0) {
            progressBar.setIndeterminateDrawable(WebViewController.activity.getResources().getDrawable(resID));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        loadingView.addView(progressBar);

        TextView textView = new TextView(WebViewController.activity);
        // The label text is chosen by whether the language of the first configured locale is
        // English.
        if (WebViewController.activity.getResources().getConfiguration().getLocales().get(0).getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        textView.setTextColor(WebViewController.activity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The 80-pixel top margin pushes the centered label below the centered spinner.
        params.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(params);
        loadingView.addView(textView);

        // A clickable overlay consumes touches, so content underneath can't be tapped while
        // loading.
        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) WebViewController.activity.getWindow().getDecorView();
    }

    public static Loading getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    public void hide() {
        hide(true);
    }

    /**
     * Synchronized on the instance. The null check makes repeated calls no-ops.
     */
    private synchronized void hideLoadingView(boolean runAll) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Detaching the overlay and clearing the field lets the next show() build a fresh one.
        decorView().removeView(loadingView);
        loadingView = null;
    }

    public String i18n(String key) {
        Resources res = WebViewController.activity.getResources();
        // The resource name is a prefix plus the key lowercased, with its spaces replaced. For
        // example, "Try Again" becomes "try again" before the replacement.
        int resID = res.getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}) + key.toLowerCase().replace(" ", StringDecoder.decode(new byte[]{}, new byte[]{})), StringDecoder.decode(new byte[]{}, new byte[]{}), WebViewController.activity.getPackageName());
        if (resID > 0) {
            return res.getString(resID);
        }
        // Without a matching resource, the key itself is returned unchanged.
        return key;
    }

    public boolean observe() {
        final ViewGroup rootView = (ViewGroup) WebViewController.activity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }
        // Replaces any listener already on the decor view. On the first child added, it detaches
        // itself and hides, so it fires once. The overlay's own addView in createLoadingView also
        // counts as such a child.
        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(child.getClass());
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(child.getClass());
            }
        });
        return true;
    }

    public Loading show() {
        // An existing overlay is rebuilt in place and its pending timeout is left as it was. Only
        // a fresh show starts the 5000 ms timeout.
        if (loadingView != null) {
            WebViewController.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
        } else {
            WebViewController.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createLoadingView();
                }
            });
            // Runs on the calling thread right away, while createLoadingView may still be queued
            // on the UI thread.
            timeout(5000);
        }
        return this;
    }

    public Loading timeout(int timeoutMS) {
        // Removing the task first makes each call restart the countdown instead of stacking
        // timeouts.
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, timeoutMS);
        return this;
    }

    public void hide(final boolean runAll) {
        // Returns early when no overlay is attached, leaving any pending timeout untouched.
        if (loadingView == null) {
            return;
        }
        // Cancelling the timeout before posting the removal leaves this path as the only one that
        // removes the overlay.
        handler.removeCallbacks(delayTask);
        WebViewController.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(runAll);
            }
        });
    }
}
