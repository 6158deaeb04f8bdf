package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;

public class FullScreenLoadListener extends AbstractFullScreenListener {
    public final AdInitializer reporter;
    public final Activity activity;
    public final AdCallback callback;
    public boolean barClicked = false;
    public String cachePrimaryKey = "";
    public String cacheSecondaryKey = "";

    public FullScreenLoadListener(AdInitializer resultReporter, Activity activity, AdCallback adCallback) {
        this.reporter = resultReporter;
        this.activity = activity;
        this.callback = adCallback;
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
        this.reporter.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this));
        this.reporter.fullScreenVideoAd.showFullScreenVideoAd(this.activity);
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd tTFullScreenVideoAd) {
    }

    public static boolean setBarClicked(FullScreenLoadListener listener, boolean clicked) {
        listener.barClicked = clicked;
        return clicked;
    }
}
