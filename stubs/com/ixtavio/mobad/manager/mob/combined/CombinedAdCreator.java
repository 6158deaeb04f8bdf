// Stand-in for the maker's ad SDK internals (outside SDK): a creator that asks its first creator, then its second when the first creates nothing.
package com.ixtavio.mobad.manager.mob.combined;

import android.app.Activity;
import android.content.Context;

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
import com.ixtavio.mobad.ad.splash.ActivitySplashAd;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashListener;
import com.ixtavio.mobad.ad.splash.SplashParams;

public class CombinedAdCreator implements AdCreatorContract {
    private final AdCreatorContract first;
    private final AdCreatorContract second;

    public CombinedAdCreator(AdCreatorContract first, AdCreatorContract second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        first.init(context, appId, appKey, appName, enabled, initCallback);
        second.init(context, appId, appKey, appName, enabled, null);
    }

    @Override
    public ProviderCheckResult checkConfig(Context context) {
        return first.checkConfig(context);
    }

    @Override
    public BannerAd createBannerAd(Activity activity, String slotId, String appId, boolean autoPlay, BannerAdParams params, BannerAdListener listener) {
        BannerAd ad = first.createBannerAd(activity, slotId, appId, autoPlay, params, listener);
        return ad != null ? ad : second.createBannerAd(activity, slotId, appId, autoPlay, params, listener);
    }

    @Override
    public InterstitialAd2 createInterstitialAd(Activity activity, String slotId, String appId, InterstitialAdParams params, InterstitialAdListener listener) {
        InterstitialAd2 ad = first.createInterstitialAd(activity, slotId, appId, params, listener);
        return ad != null ? ad : second.createInterstitialAd(activity, slotId, appId, params, listener);
    }

    @Override
    public FloatingAd createFloatingAd(Activity activity, String slotId, String appId, boolean autoPlay, FloatingAdParams params) {
        FloatingAd ad = first.createFloatingAd(activity, slotId, appId, autoPlay, params);
        return ad != null ? ad : second.createFloatingAd(activity, slotId, appId, autoPlay, params);
    }

    @Override
    public NativeAd createNativeAd(Context context, String slotId, String appId, NativeAdParams params) {
        NativeAd ad = first.createNativeAd(context, slotId, appId, params);
        return ad != null ? ad : second.createNativeAd(context, slotId, appId, params);
    }

    @Override
    public NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings) {
        NativeAdvanceAd2 ad = first.createNativeAdvanceAd(context, slotId, appId, width, height, params, privacySettings);
        return ad != null ? ad : second.createNativeAdvanceAd(context, slotId, appId, width, height, params, privacySettings);
    }

    @Override
    public NativeTemplateAd createNativeTemplateAd(Context context, TemplateType templateType, String slotId, String appId, NativeTemplateListener listener) {
        NativeTemplateAd ad = first.createNativeTemplateAd(context, templateType, slotId, appId, listener);
        return ad != null ? ad : second.createNativeTemplateAd(context, templateType, slotId, appId, listener);
    }

    @Override
    public RewardVideoAd2 createRewardVideoAd(Context context, String slotId, String appId, boolean autoPlay, RewardVideoListener listener) {
        RewardVideoAd2 ad = first.createRewardVideoAd(context, slotId, appId, autoPlay, listener);
        return ad != null ? ad : second.createRewardVideoAd(context, slotId, appId, autoPlay, listener);
    }

    @Override
    public SplashAd2 createSplashAd(Context context, String slotId, String appId, SplashParams params, SplashListener listener) {
        SplashAd2 ad = first.createSplashAd(context, slotId, appId, params, listener);
        return ad != null ? ad : second.createSplashAd(context, slotId, appId, params, listener);
    }

    @Override
    public ActivitySplashAd createActivitySplashAd(Activity activity, String slotId, String appId, SplashParams params, SplashListener listener) {
        ActivitySplashAd ad = first.createActivitySplashAd(activity, slotId, appId, params, listener);
        return ad != null ? ad : second.createActivitySplashAd(activity, slotId, appId, params, listener);
    }

    @Override
    public void release() {
        first.release();
        second.release();
    }
}
