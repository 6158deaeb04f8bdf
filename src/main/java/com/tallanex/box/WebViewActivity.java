/*
 * Activity that hosts the web content. On creation it passes the HOME_URL build setting to
 * WebViewController.init. It then forwards back presses, focus changes and teardown to the shared
 * controller instance.
 */
package com.tallanex.box;

import android.app.Activity;
import android.os.Bundle;

import com.welrera.ads.AppConfig;
import com.welrera.ads.TaskRunner;
import com.welrera.ads.WebViewController;

public class WebViewActivity extends Activity {

    public long lastBackPressTime;

    @Override
    public void onBackPressed() {
        WebViewController instance = WebViewController.getInstance();
        // super.onBackPressed is never called, so the activity only finishes if the controller's
        // goBack handling does it.
        instance.goBack(new TaskRunner(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String entryPage = (String) AppConfig.getBuildConfig("HOME_URL");
        WebViewController.init(this, entryPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WebViewController instance = WebViewController.getInstance();
        // The receiver is removed through the controller's static activity field, so it must have
        // been registered there; unregistering a receiver that isn't registered throws
        // IllegalArgumentException.
        WebViewController.activity.unregisterReceiver(instance.networkReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WebViewController.getInstance().setFullScreen(hasFocus);
    }
}
