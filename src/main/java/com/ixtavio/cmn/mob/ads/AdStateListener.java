/*
 * Bridges ad view lifecycle events to reporting and to the caller's AdCallback. Show, click and
 * failure each report an event through the AdViewController with codes 1, 4 and 3, then post the
 * same code to the callback. Closing reports nothing; it releases the controller's ad views and
 * posts code 2. All four handlers use the activity, ad id and ad type captured at construction.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.welrera.ads.AdCallback;

public class AdStateListener implements OwnAdViewListener {
    public final AdViewController reporter;
    public final Activity activity;
    public final String adId;
    public final String adType;
    public final AdCallback callback;

    public AdStateListener(AdViewController reporter, Activity activity, String adId, String adType, AdCallback callback) {
        this.reporter = reporter;
        this.activity = activity;
        this.adId = adId;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onAdShow() {
        this.reporter.reportEvent(this.activity, this.adId, this.adType, StringDecoder.decode(new byte[0], new byte[0]), 1, "");
        AdViewController.postCallback(this.reporter, this.callback, 1);
    }

    @Override
    public void onAdClick() {
        this.reporter.reportEvent(this.activity, this.adId, this.adType, StringDecoder.decode(new byte[0], new byte[0]), 4, "");
        AdViewController.postCallback(this.reporter, this.callback, 4);
    }

    @Override
    public void onAdFailed(String s) {
        // The failure message s is not forwarded; the report carries an empty extra string, as the
        // show and click reports do.
        this.reporter.reportEvent(this.activity, this.adId, this.adType, StringDecoder.decode(new byte[0], new byte[0]), 3, "");
        AdViewController.postCallback(this.reporter, this.callback, 3);
    }

    @Override
    public void onAdClosed() {
        // Views are released before code 2 is posted, so by the time the close result is delivered
        // the controller has already dropped its ad views.
        this.reporter.releaseAdViews();
        AdViewController.postCallback(this.reporter, this.callback, 2);
    }
}
