package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;

public class FullScreenLoadWithFinishListener extends AbstractFullScreenListener {
    public final AdInitializer reporter;
    public boolean barClicked = false;
    public final Activity activity;
    public final AdCallback callback;
    public String cachePrimaryKey = "";
    public String cacheSecondaryKey = "";
    public final boolean returnHome;

    public FullScreenLoadWithFinishListener(AdInitializer resultReporter, Activity activity, AdCallback adCallback, boolean returnHome) {
        this.reporter = resultReporter;
        this.activity = activity;
        this.callback = adCallback;
        this.returnHome = returnHome;
    }

    @Override
    public void onError(int code, String message) {
        this.reporter.reportEvent(this.activity, this.value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, message);
        AdCallback adCallback = this.callback;
        if (adCallback != null) {
            this.reporter.notifyCallback(adCallback, 3);
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd tTFullScreenVideoAd) {
        this.reporter.fullScreenVideoAd = tTFullScreenVideoAd;
        if (tTFullScreenVideoAd == null) {
            return;
        }
        this.cachePrimaryKey = "";
        this.cacheSecondaryKey = TTAdFieldReader.parseJsonField("");
        this.reporter.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenFinishInteractionListener(this));
        this.reporter.fullScreenVideoAd.showFullScreenVideoAd(this.activity);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
    }

    public static boolean setBarClicked(FullScreenLoadWithFinishListener listener, boolean clicked) {
        listener.barClicked = clicked;
        return clicked;
    }
}
