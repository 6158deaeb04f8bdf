/*
 * Loads native template ads for one placement and relays their events. The constructor starts the
 * load at once, with this object as the SDK listener. Load success or failure goes to the
 * Callback, and per-view click, close, show and render events go to an optional delegate listener.
 * Views from the latest successful load are kept in a list. release drops the ad, delegate and
 * callback references, so later events find null fields and do nothing.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.ArrayList;
import java.util.List;

public class NativeTemplateAdLoader implements INativeTempletAdListener {
    /**
     * Holds only the views from the most recent successful load.
     */
    public final List<INativeTempletAdView> views = new ArrayList<>();
    public NativeTempletAd ad;
    public String posId;
    /**
     * Null unless assigned from outside; while it is null, per-view events are dropped.
     */
    public INativeTempletAdListener delegate;
    public NativeTemplateAdLoader.Callback callback;

    public NativeTemplateAdLoader(Activity activity, String posId, NativeTemplateAdLoader.Callback callback) {
        this.callback = callback;
        this.posId = posId;
        // Passing this as the listener routes the load result to onAdSuccess or onAdFailed below.
        ad = new NativeTempletAd(activity, posId, null, this);
        ad.loadAd();
    }

    @Override
    public void onAdClick(INativeTempletAdView adView) {
        if (delegate != null) {
            delegate.onAdClick(adView);
        }
    }

    @Override
    public void onAdClose(INativeTempletAdView adView) {
        if (delegate != null) {
            delegate.onAdClose(adView);
        }
    }

    @Override
    public void onAdFailed(NativeAdError nativeAdError) {
        if (callback != null) {
            // A null error is replaced with code 0, so the callback still receives a code and a
            // message.
            if (nativeAdError == null) {
                nativeAdError = new NativeAdError(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            callback.onAdFailed(nativeAdError.getCode(), nativeAdError.getMsg());
        }
    }

    @Override
    public void onAdShow(INativeTempletAdView adView) {
        if (delegate != null) {
            delegate.onAdShow(adView);
        }
    }

    @Override
    public void onAdSuccess(List<INativeTempletAdView> list) {
        // Clearing first keeps views from an earlier load out of this result.
        views.clear();
        views.addAll(list);
        if (callback != null) {
            // The callback receives the loader itself and reads the loaded views from it.
            callback.onLoaded(this);
        }
    }

    @Override
    public void onRenderFailed(NativeAdError nativeAdError, INativeTempletAdView adView) {
        if (delegate != null) {
            delegate.onRenderFailed(nativeAdError, adView);
        }
    }

    @Override
    public void onRenderSuccess(INativeTempletAdView adView) {
        if (delegate != null) {
            delegate.onRenderSuccess(adView);
        }
    }

    public void release() {
        ad = null;
        delegate = null;
        callback = null;
    }

    public interface Callback {

        void onAdFailed(int code, String message);

        void onLoaded(NativeTemplateAdLoader loader);
    }
}
