/*
 * Creates GDT-backed ad objects of each supported type, gated on a one-time SDK initialisation.
 * Every create method checks the initialized flag first and then checks for a non-null context or
 * activity. If either check fails, it logs the reason and returns null; otherwise it builds the ad
 * with its own child session from session.copy(). init pushes personalization and privacy
 * state into GlobalSetting before initialising and starting the SDK, and reports the start outcome
 * through the caller's callback. release resets the shared privacy cache and clears the flag so
 * init can run its full setup again.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.welrera.ads.TripleConcat;
import com.welrera.ads.LogHelper;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.banner.BannerAdParams;
import com.ixtavio.mobad.ad.interstitial.FloatingAd;
import com.ixtavio.mobad.ad.interstitial.FloatingAdParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.ad.nativead.NativeAd;
import com.ixtavio.mobad.ad.nativead.NativeAdParams;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.nativead.NativeTemplateAd;
import com.ixtavio.mobad.ad.nativead.NativeTemplateListener;
import com.ixtavio.mobad.ad.nativead.TemplateType;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.reward.RewardVideoAd2;
import com.ixtavio.mobad.ad.reward.RewardVideoListener;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.ad.splash.ActivitySplashAd;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashListener;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.core.AdTracker;
import com.ixtavio.mobad.core.manager.AdManagerHolder;
import com.ixtavio.mobad.core.util.FileProviderChecker;
import com.ixtavio.mobad.gdt.init.InitParamBuilder;
import com.ixtavio.mobad.gdt.init.SdkInitializer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.concurrent.atomic.AtomicBoolean;

public class GdtAdCreator extends AdCreatorContract.AdCreatorBase {

    /**
     * Empty until init stores the app id. It is passed to every ad type except the banner.
     */
    private String gdtAppId = "";

    /**
     * Set by the first init that gets past the session and platform checks and read by every
     * create method; release clears it.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);

    private AdManagerHolder adManagerHolder;

    private String appName;

    private AdTracker tracker;

    private PrivacySettings privacySettings;

    private AdSession session;

    private int defaultExpireMillis = 600000;

    /**
     * 600000 ms is ten minutes. This value is handed to each interstitial, and
     * rewardVideoExpireMillis likewise to each reward video ad.
     */
    private int interstitialExpireMillis = 600000;

    private int rewardVideoExpireMillis = 600000;

    /**
     * Result of the manifest provider check, computed once per creator instance and then reused.
     */
    private AdCreatorContract.ProviderCheckResult checkResult;

    public GdtAdCreator(AdManagerHolder adManagerHolder, AdTracker tracker, PrivacySettings privacySettings, AdSession session) {
        this.session = session;
        this.adManagerHolder = adManagerHolder;
        this.tracker = tracker;
        this.privacySettings = privacySettings;
    }

    @Override
    public BannerAd createBannerAd(Activity activity, String slotId, String appId, boolean autoPlay, BannerAdParams params, BannerAdListener listener) {
        String msg;
        LogHelper.logPrefixed("createBannerAd:", appId, "GDTAdCreator");
        // Every create method follows this order: initialization first, then a null check on the
        // context or activity. When either check fails it logs and returns null.
        if (!this.initialized.get()) {
            msg = "createBannerAd but not init";
        } else if (activity != null) {
            // Only the banner receives the creator's privacy settings, manager holder and tracker.
            return new GdtBannerAd(activity, slotId, appId, autoPlay, params, this.privacySettings, listener, this.adManagerHolder, this.tracker, this.session.copy());
        } else {
            msg = "createBannerAd but context is null";
        }
        LogTool.debug("GDTAdCreator", msg);
        return null;
    }

    @Override
    public AdCreatorContract.ProviderCheckResult checkConfig(Context context) {
        // The first result is kept for the life of this instance, even if a later check would
        // differ. Nothing locks this, so two simultaneous first calls may each run the check.
        if (this.checkResult != null) {
            return this.checkResult;
        }
        if (!FileProviderChecker.hasProvider(context, Uri.parse("content://" + context.getPackageName() + ".gdt.fileprovider"))) {
            this.checkResult = new AdCreatorContract.ProviderCheckResult(false, "has not config provider in manifest: .gdt.fileprovider");
        } else {
            this.checkResult = new AdCreatorContract.ProviderCheckResult(true, "");
        }
        return this.checkResult;
    }

    @Override
    public InterstitialAd2 createInterstitialAd(Activity activity, String slotId, String appId, InterstitialAdParams interstitialAdParams, InterstitialAdListener listener) {
        String str;
        LogHelper.logPrefixed("createInterstitialAd:", appId, "GDTAdCreator");
        if (!this.initialized.get()) {
            str = "createInterstitialAd but not init";
        } else if (activity != null) {
            return new GdtInterstitialAd(activity, this.gdtAppId, slotId, appId, this.interstitialExpireMillis, listener, this.session.copy(), interstitialAdParams);
        } else {
            str = "createInterstitialAd  but context is null";
        }
        LogTool.debug("GDTAdCreator", str);
        return null;
    }

    @Override
    public FloatingAd createFloatingAd(Activity activity, String slotId, String appId, boolean autoPlay, FloatingAdParams params) {
        return null;
    }

    @Override
    public NativeAd createNativeAd(Context context, String slotId, String appId, NativeAdParams nativeAdParams) {
        return null;
    }

    @Override
    public NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings) {
        String str;
        LogHelper.logPrefixed("createNativeAdvanceAd:", appId, "GDTAdCreator");
        if (!this.initialized.get()) {
            str = "createNativeAdvanceAd but not init";
        } else if (context != null) {
            // The privacySettings parameter shadows the field, so this ad gets the caller's
            // settings rather than the ones given to the constructor.
            return new GdtNativeAdvanceAd(context, this.gdtAppId, slotId, appId, height, width, this.appName, params, privacySettings, this.session.copy());
        } else {
            str = "createNativeAdvanceAd but context is null";
        }
        LogTool.debug("GDTAdCreator", str);
        return null;
    }

    @Override
    public NativeTemplateAd createNativeTemplateAd(Context context, TemplateType templateType, String slotId, String appId, NativeTemplateListener listener) {
        String str;
        LogHelper.logPrefixed("createNativeTempletAd:", appId, "GDTAdCreator");
        if (!this.initialized.get()) {
            str = "createNativeTempletAd but not init";
        } else if (context != null) {
            return new GdtNativeTemplateAd(context, templateType, this.gdtAppId, slotId, appId, listener, this.session.copy());
        } else {
            str = "createNativeTempletAd but context is null";
        }
        LogTool.debug("GDTAdCreator", str);
        return null;
    }

    @Override
    public RewardVideoAd2 createRewardVideoAd(Context context, String slotId, String appId, boolean autoPlay, RewardVideoListener easyRewardVideoListener) {
        String str;
        LogHelper.logPrefixed("createRewardVideoAd:", appId, "GDTAdCreator");
        if (!this.initialized.get()) {
            str = "createRewardVideoAd but not init";
        } else if (context != null) {
            return new GdtRewardVideoAd(context, this.gdtAppId, slotId, appId, this.rewardVideoExpireMillis, easyRewardVideoListener, this.session.copy());
        } else {
            str = "create reward video but context is null";
        }
        LogTool.debug("GDTAdCreator", str);
        return null;
    }

    @Override
    public SplashAd2 createSplashAd(Context context, String slotId, String appId, SplashParams splashParams, SplashListener listener) {
        String str;
        LogHelper.logPrefixed("createSplashAd:", appId, "GDTAdCreator");
        if (!this.initialized.get()) {
            str = "createSplashAd but not init";
        } else if (context != null) {
            return new GdtSplashAd(context, this.gdtAppId, slotId, appId, splashParams, listener, this.session.copy());
        } else {
            str = "createSplashAd but context is null";
        }
        LogTool.debug("GDTAdCreator", str);
        return null;
    }

    @Override
    public ActivitySplashAd createActivitySplashAd(Activity activity, String slotId, String appId, SplashParams splashParams, SplashListener listener) {
        String str;
        LogHelper.logPrefixed("createSplashAd:", appId, "GDTAdCreator");
        if (!this.initialized.get()) {
            str = "createSplashAd but not init";
        } else if (activity != null) {
            // Uses the same GdtSplashAd constructor as createSplashAd, with the activity passed as
            // its context.
            return new GdtSplashAd(activity, this.gdtAppId, slotId, appId, splashParams, listener, this.session.copy());
        } else {
            str = "createSplashAd but context is null";
        }
        LogTool.debug("GDTAdCreator", str);
        return null;
    }

    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        String msg;
        // A session is required because personalization, the privacy update and the SDK start all
        // read it.
        if (this.session == null) {
            msg = "init but null mService";
        } else if (Build.VERSION.SDK_INT > 34) {
            // Android versions above API 34 are not supported
            msg = "init but not support android version";
        } else {
            // Runs on every call that passes the two checks above, even when the SDK is already
            // initialized and the rest of setup is skipped.
            InitParamBuilder.prepare(appId);
            // Only the first caller to flip the flag from false to true continues; later calls
            // return silently and never touch initCallback.
            if (this.initialized.compareAndSet(false, true)) {
                LogTool.debug("GDTAdCreator", TripleConcat.concat("init appId:", appId, ",").append(this.session.isServiceEnabled()).toString());
                // Both fields are stored before the empty check, so an empty appId still
                // overwrites gdtAppId and appName even though init is rolled back.
                this.gdtAppId = appId;
                this.appName = appName;
                if (TextUtils.isEmpty(appId)) {
                    // Rolling the flag back lets a later init with a non-empty appId try again;
                    // initCallback is not called in this case.
                    this.initialized.set(false);
                } else {
                    // Inverts the session flag: personalization enabled sends 0, and disabled
                    // sends 1.
                    GlobalSetting.setPersonalizedState(!this.session.isServiceEnabled() ? 1 : 0);
                    // Runs before SdkInitializer.init, so the privacy map and app-install flag are
                    // already in GlobalSetting when the SDK is initialised and started.
                    PrivacyController.update(this.session);
                    SdkInitializer.init(context, appId, this.session, InitParamBuilder.build("", ""));
                    // initialized is already true at this point, so create methods succeed while
                    // the start is still pending. A failed start is reported through initCallback,
                    // but the flag stays set.
                    SdkInitializer.start(new GDTAdSdk.OnStartListener() {
                        @Override
                        public void onStartSuccess() {
                            LogTool.debug("GDTAdCreator", "GDTAdSdk.start init ： onStartSuccess ");
                            initCallback.onInitSuccess();
                        }

                        @Override
                        public void onStartFailed(Exception e) {
                            String msg = "GDTAdSdk.start init ： onStartFailed " + e.toString();
                            LogTool.debug("GDTAdCreator", msg);
                            initCallback.onInitFailed(msg);
                        }
                    }, this.session, InitParamBuilder.build("", ""));
                }
            }
            return;
        }
        // Reached only when the session is missing or the platform check rejects; initCallback is
        // not invoked for either.
        LogTool.debug("GDTAdCreator", msg);
    }

    @Override
    public void release() {
        // Clears the static cache shared with every other creator and ad, so the next
        // PrivacyController.update re-applies even unchanged settings.
        PrivacyController.reset();
        // Once the flag is false, a new init can run the full setup again.
        this.initialized.compareAndSet(true, false);
    }
}
