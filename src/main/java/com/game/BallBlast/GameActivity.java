/*
 * Hosts the game in a WebView owned by the WebViewController singleton and hands ad and exit
 * requests to GameSdk. onCreate initialises that controller with the home URL before
 * GameSdk.activityOnCreate and the splash SDK run. The later pause, resume, back, focus and
 * destroy handlers all reach the WebView and network receiver through the controller. Reward ad
 * results go back to the page through a JsBridge callback.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.welrera.ads.AppConfig;
import com.welrera.ads.TaskRunner;
import com.welrera.ads.WebViewController;
import com.tallanex.js.JsBridge;

public class GameActivity extends WebViewActivity {
    private long backPressedTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because Android accepts window features only before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        WebViewController.init(this,HomeUrl());

        GameSdk.activityOnCreate(this);

        UnitySplashSDK.getInstance().onCreate(this,null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller's webView can be null, in which case pausing is skipped; onResume follows
        // the same rule.
        WebView webView = WebViewController.getInstance().webView;
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WebView webView = WebViewController.getInstance().webView;
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the controller with a TaskRunner for this activity, and
        // super.onBackPressed is never called, so this method alone does not finish the activity.
        WebViewController.getInstance().goBack(new TaskRunner(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewController webViewController = WebViewController.getInstance();
        // Unregisters the controller's network receiver through the controller's static activity
        // reference, not through this activity.
        WebViewController.activity.unregisterReceiver(webViewController.networkReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen mode follows window focus, so it is applied again whenever the window
        // regains focus.
        WebViewController.getInstance().setFullScreen(hasFocus);
    }

    public void exit() {
        GameSdk.exit(this);
    }

    public void showRewardAd(final JsBridge.Callback ctx) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // The loading overlay appears before the request and is hidden on both outcomes, right
        // after the page callback is told done or fail.
        Loading.getInstance().show();
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                ctx.done(null);
                Loading.getInstance().hide();
            }

            @Override
            public void onFailed() {
                ctx.fail(null);
                Loading.getInstance().hide();
            }
        });
    }

    /**
     * 展示插屏广告
     */
    public void showInterstitial() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        GameSdk.showInterstitial();
    }

    public String HomeUrl(){
        // Reads the home URL from build config under a decoded key and falls back to a decoded
        // default when no value is found.
        final String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        return AppConfig.getBuildConfigOrDefault(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
