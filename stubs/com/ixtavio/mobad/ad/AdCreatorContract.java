// Stand-in for the maker's ad SDK internals (outside SDK): what an ad network's creator offers the SDK: init, the ads it can create, release.
package com.ixtavio.mobad.ad;

import android.app.Activity;
import android.content.Context;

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

public interface AdCreatorContract {
    void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback);

    ProviderCheckResult checkConfig(Context context);

    BannerAd createBannerAd(Activity activity, String slotId, String appId, boolean autoPlay, BannerAdParams params, BannerAdListener listener);

    InterstitialAd2 createInterstitialAd(Activity activity, String slotId, String appId, InterstitialAdParams params, InterstitialAdListener listener);

    FloatingAd createFloatingAd(Activity activity, String slotId, String appId, boolean autoPlay, FloatingAdParams params);

    NativeAd createNativeAd(Context context, String slotId, String appId, NativeAdParams params);

    NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings);

    NativeTemplateAd createNativeTemplateAd(Context context, TemplateType templateType, String slotId, String appId, NativeTemplateListener listener);

    RewardVideoAd2 createRewardVideoAd(Context context, String slotId, String appId, boolean autoPlay, RewardVideoListener listener);

    SplashAd2 createSplashAd(Context context, String slotId, String appId, SplashParams params, SplashListener listener);

    ActivitySplashAd createActivitySplashAd(Activity activity, String slotId, String appId, SplashParams params, SplashListener listener);

    void release();

    /** The base the network creators extend: a creator needs no set-up, creates no ad and holds nothing, unless it says otherwise. */
    abstract class AdCreatorBase implements AdCreatorContract {
        @Override
        public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        }

        @Override
        public ProviderCheckResult checkConfig(Context context) {
            return new ProviderCheckResult(true, "");
        }

        @Override
        public BannerAd createBannerAd(Activity activity, String slotId, String appId, boolean autoPlay, BannerAdParams params, BannerAdListener listener) {
            return null;
        }

        @Override
        public InterstitialAd2 createInterstitialAd(Activity activity, String slotId, String appId, InterstitialAdParams params, InterstitialAdListener listener) {
            return null;
        }

        @Override
        public FloatingAd createFloatingAd(Activity activity, String slotId, String appId, boolean autoPlay, FloatingAdParams params) {
            return null;
        }

        @Override
        public NativeAd createNativeAd(Context context, String slotId, String appId, NativeAdParams params) {
            return null;
        }

        @Override
        public NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings) {
            return null;
        }

        @Override
        public NativeTemplateAd createNativeTemplateAd(Context context, TemplateType templateType, String slotId, String appId, NativeTemplateListener listener) {
            return null;
        }

        @Override
        public RewardVideoAd2 createRewardVideoAd(Context context, String slotId, String appId, boolean autoPlay, RewardVideoListener listener) {
            return null;
        }

        @Override
        public SplashAd2 createSplashAd(Context context, String slotId, String appId, SplashParams params, SplashListener listener) {
            return null;
        }

        @Override
        public ActivitySplashAd createActivitySplashAd(Activity activity, String slotId, String appId, SplashParams params, SplashListener listener) {
            return null;
        }

        @Override
        public void release() {
        }
    }

    /** Whether the app is set up for the network (for example its file provider is declared). */
    class ProviderCheckResult {
        public final boolean ok;
        public final String msg;

        public ProviderCheckResult(boolean ok, String msg) {
            this.ok = ok;
            this.msg = msg;
        }
    }
}
