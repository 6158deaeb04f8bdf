package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welrera.ads.AdCallback;

/** The web (H5) banner: the config names a page, shown in a WebView inside the caller's container. */
public class AdViewController {
    public static volatile AdViewController instance;
    public volatile boolean adsEnabled = true;
    public final AdConfig.Switches ooOOoo = new AdConfig.Switches();
    public final EventTracker eventTracker = new EventTracker();
    public String slotId = "";
    public View adView;

    public boolean o00OOOOo() {
        return adsEnabled;
    }

    public static void setAdsEnabled(AdViewController controller, boolean enabled) {
        controller.adsEnabled = enabled;
    }

    public static void postCallback(AdViewController controller, AdCallback callback, int code) {
        AdConfig.Holder.INSTANCE.handler.post(new ResultReportRunnable(controller, callback, code));
    }

    /** Asks the web ads' config: their switch and the link they are tracked by (FlagResponseCallback). */
    public void loadConfig(Activity activity, String placement) {
        AdConfig.Holder.INSTANCE.ž(activity, placement, "", new FlagResponseCallback(this));
    }

    public void reportEvent(Activity activity, String slotId, String source, String tag, int event, String message) {
        AdConfig.Holder.INSTANCE.reportResult(activity, slotId, source, "", tag, 0, event, -1, message);
    }

    public void showBannerAd(Activity activity, String url, ViewGroup container, AdCallback callback) {
        releaseAdViews();
        AdEventListener listener = new AdEventListener(this, activity, slotId, url, callback);
        WebView webView = WebViewHelper.createWebView(activity, listener);
        webView.loadUrl(url);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView = webView;
        listener.onAdShow();
    }

    public void releaseAdViews() {
        View view = adView;
        adView = null;
        AdNetworkController.removeView(view);
    }

    public static AdViewController getInstance() {
        if (instance == null) {
            synchronized (AdViewController.class) {
                if (instance == null) {
                    instance = new AdViewController();
                }
            }
        }
        return instance;
    }
}
