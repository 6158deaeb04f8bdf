/*
 * Creates Pangle (TT) ads for the ad SDK: native feed ads and full-screen video ads, each with its
 * own child session from session.copy(). Both create methods need a finished init and a context,
 * and return null otherwise; the other ad types are not offered. init stores the app id and starts
 * the Pangle SDK unless the app already has, then reports the start outcome to the caller's
 * callback. release clears the flag so init can run again.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.ad.interstitial.FloatingAd;
import com.ixtavio.mobad.ad.interstitial.FloatingAdParams;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.core.AdTracker;
import com.ixtavio.mobad.core.manager.AdManagerHolder;
import com.ixtavio.mobad.tt.sdk.TtAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class PangolinAdCreator extends AdCreatorContract.AdCreatorBase {
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private final AdSession session;

    /**
     * Ten minutes, the least time between two shows of one full-screen video.
     */
    private int interstitialExpireMillis = 600000;

    public PangolinAdCreator(AdManagerHolder adManagerHolder, AdTracker tracker, PrivacySettings privacySettings, AdSession session) {
        this.session = session;
    }

    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, final SdkInitCallback initCallback) {
        if (TextUtils.isEmpty(appId)) {
            LogTool.debug("TTAdCreator", "init but empty appId");
            return;
        }
        if (!this.initialized.compareAndSet(false, true)) {
            return;
        }
        if (TTAdSdk.getAdManager() != null) {
            initCallback.onInitSuccess();
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName).build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                initCallback.onInitSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                initCallback.onInitFailed("TTAdSdk.start fail " + code + ":" + msg);
            }
        });
    }

    @Override
    public ProviderCheckResult checkConfig(Context context) {
        return new ProviderCheckResult(true, "");
    }

    @Override
    public NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings) {
        if (!this.initialized.get() || context == null) {
            LogTool.debug("TTAdCreator", "createNativeAdvanceAd but not init or null context");
            return null;
        }
        return new TtNativeAd(context, slotId, appId, new TtAdLoader(context), height, width, "", params, privacySettings, this.session.copy());
    }

    @Override
    public FloatingAd createFloatingAd(Activity activity, String slotId, String appId, boolean autoPlay, FloatingAdParams params) {
        if (!this.initialized.get() || activity == null) {
            LogTool.debug("TTAdCreator", "createFloatingAd but not init or null activity");
            return null;
        }
        boolean vertical = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        return new TtInterstitialVideoAd(activity, slotId, appId, vertical, this.interstitialExpireMillis, new TtAdLoader(activity), params, this.session.copy());
    }

    @Override
    public void release() {
        this.initialized.set(false);
    }
}
