package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welrera.ads.AdCallback;

import org.json.JSONException;
import org.json.JSONObject;

/** The self-served banner: the config names a page (or image), shown in a ClosableAdHolder inside the caller's container. */
public class AdViewController {
    public static volatile AdViewController instance;
    public volatile boolean adsEnabled = true;
    public final AdConfig.Switches offSwitches = new AdConfig.Switches();
    public final EventTracker eventTracker = new EventTracker();
    public String slotId = "";
    public View adView;

    public boolean isAdsEnabled() {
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
        AdConfig.Holder.INSTANCE.askPlacementConfig(activity, placement, "", new FlagResponseCallback(this));
    }

    public void reportEvent(Activity activity, String slotId, String source, String tag, int event, String message) {
        AdConfig.Holder.INSTANCE.reportResult(activity, slotId, source, "", tag, 0, event, -1, message);
    }

    /** The page (or image) the config names, as the ad's content (its key is hidden) in a closable ad view in the container. */
    public void showBannerAd(Activity activity, String url, ViewGroup container, AdCallback callback) throws JSONException {
        releaseAdViews();
        ClosableAdHolder holder = new ClosableAdHolder(activity);
        holder.bindData(new JSONObject().put(AdConfig.key(), url), new AdEventListener(this, activity, slotId, url, callback));
        container.addView(holder);
        adView = holder;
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
