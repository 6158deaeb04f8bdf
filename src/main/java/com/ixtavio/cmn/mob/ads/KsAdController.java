/*
 * Singleton controller for one ad network's SDK. It asks for a placement's remote config, then
 * loads each format through AdCache or the SDK's load manager: splash, interstitial, full-screen
 * video, reward video, feed and native. Every format maps SDK events onto shared status codes sent
 * through notifyCallback or reportAndNotify: 1 shown, 4 clicked, 2 closed or ended, 3 failed, 6
 * rewarded. Feed and native views go over the activity's content view through showOver, and adView
 * holds the one currently shown. Remote config values live in public fields with plain accessors.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.welrera.ads.AdCallback;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * The Kuaishou controller: its placements and remote config (as ConfigCallbackImpl applies it), the slot queues and
 * the results of its loads.
 */
public class KsAdController extends AdNetworkController {
    /**
     * Volatile so the double-checked getInstance publishes a fully built controller.
     */
    public static volatile KsAdController instance;
    // the placements of the splash, banner, interstitial and reward (hidden in the config)
    public static String splashPlacement = "", bannerPlacement = "", interstitialPlacement = "", rewardPlacement = "";
    /** Off switches per ad type. */
    public final AdConfig.Switches offSwitches = new AdConfig.Switches();
    /** Ready to show; the least time between two splashes (ms); app key, device id and app context. */
    public boolean ready;
    public int splashInterval = 5000;
    public String appKey = "", deviceId = "";
    public Context appContext;
    /**
     * The slot queues start empty and are filled from config responses. For example, bannerQueue
     * is filled by KsBannerConfigHandler.
     */
    public final AdQueue queue = new AdQueue();
    public final AdQueue adQueue = new AdQueue();
    public final AdQueue defaultQueue = new AdQueue();
    public final AdQueue feedQueue = new AdQueue();
    public final AdQueue bannerQueue = new AdQueue();
    public final AdQueue splashQueue = new AdQueue();
    public final AdQueue interstitialQueue = new AdQueue();
    /**
     * Both names refer to the same tracker object, so events recorded through either land in one
     * place.
     */
    public final EventTracker adRecorder = tracker;
    public final EventTracker downloadTracker = tracker;
    public final Settings settings = new Settings();
    /**
     * flags is a bit set read by isFeatureEnabled. The other three values default to 0 until the
     * config sets them.
     */
    public int interval, flags, retryCount, retryInterval;
    public boolean useDefaultAd, fullScreenEnabled;
    public View adView;
    public Activity activity;
    public RelativeLayout bannerLayout;

    // the values of the remote config
    public boolean closeEnabled, showClose, autoPlay, muted, loop, skippable, visible = true, extraEnabled, auxiliaryEnabled;
    /**
     * Defaults until the config says otherwise: a timeout of 5000 and a count of 3. Every other
     * int starts at 0.
     */
    public int ratio, timeout = 5000, count = 3, orientation, layout, position, duration, width, height, priority, retry;
    /**
     * expire starts at -1, unlike the other sizes and limits, which start at 0.
     */
    public int expire = -1, minWidth, minHeight;
    public String title = "", description = "", iconUrl = "", url = "", action = "";
    /**
     * The holders are final boxes. Code that keeps a holder sees any value later stored in it.
     */
    public final Value<String> configHolder = new Value<>(), titleHolder = new Value<>(), urlHolder = new Value<>();
    public final Value<Integer> primaryHolder = new Value<>(), secondaryHolder = new Value<>();

    /** The placement the loads fall back to. */
    public static class Settings {
        /**
         * Empty until set, which leaves a fallback load with no placement to try.
         */
        public String key = "";
    }

    /**
     * A mutable box: setValue replaces the content, and readers use the public field.
     */
    public static class Value<T> {
        public T value;

        public void setValue(T value) {
            this.value = value;
        }
    }

    /** Hands the callback the Kuaishou placement's config. */
    public void askPlacementConfig(Activity activity, String placement, AdConfig.ConfigCallback callback) {
        // Delegates to the four-argument form with an empty string in the third position.
        askPlacementConfig(activity, placement, "", callback);
    }

    // KS splash: loads the position's splash ad into the container; 1 when it shows, 2 when it ends or is skipped, 3 on failure
    public void showSplash(final Activity activity, final String posId, String tag, final ViewGroup container, final AdCallback callback) {
        try {
            // posId must parse as a decimal long. A NumberFormatException, like any other throw
            // while building or requesting, reaches the catch below and sends 3.
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // A load error only notifies the caller. Unlike shows and clicks, it is not
                    // passed through reportAndNotify.
                    notifyCallback(callback, 3);
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                    // The splash view goes into the caller's container, not over the content view
                    // as feed and native views do, so the caller owns its removal.
                    container.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        public void onAdClicked() {
                            // Splash reports carry an empty slot string because this method has no
                            // slot.
                            reportAndNotify(activity, posId, "", callback, 4, "");
                        }

                        public void onAdShowError(int code, String extra) {
                            notifyCallback(callback, 3);
                        }

                        public void onAdShowEnd() {
                            // Ending and skipping both send 2, so the caller cannot tell them
                            // apart.
                            notifyCallback(callback, 2);
                        }

                        public void onAdShowStart() {
                            reportAndNotify(activity, posId, "", callback, 1, "");
                        }

                        public void onSkippedAd() {
                            notifyCallback(callback, 2);
                        }
                    }));
                }
            });
        } catch (Throwable e) {
            notifyCallback(callback, 3);
        }
    }

    public KsVideoPlayConfig playConfig(Activity activity) {
        // Orientation is read when the config is built, so a video follows the activity's
        // orientation at load time. Sound is on unless the config set muted.
        boolean landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return new KsVideoPlayConfig.Builder().showLandscape(landscape).videoSoundEnable(!muted).build();
    }

    /** Shows a view over the activity's content; clearCache removes it. */
    public void showOver(Activity activity, View view, int width, int height) {
        // The previous overlay is removed first, so at most one view added here stays on screen.
        // adView then refers to the new view until clearCache or the next call.
        clearCache();
        adView = view;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(width, height));
    }

    // KS interstitial (slot type 2): 1 shown, 4 clicked, 2 closed, 3 failed
    public void showAdSimple(final Activity activity, String adId, String config, final AdCallback callback, final String slot, boolean force, Object extra) {
        // force is passed straight to the cache. Results come back through the listener, and only
        // the first ad of the list is used.
        AdCache.getInstance().loadInterstitialAds(config, force, new BaseInterstitialListener() {
            public void onError(int code, String msg) {
                reportAndNotify(activity, posId, slot, callback, 3, msg);
            }

            public void onRequestResult(int adNumber) {
            }

            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                // The interaction listener is attached before showInterstitialAd is called, so it
                // is already in place when show and click events arrive.
                ads.get(0).setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    public void onAdClicked() {
                        reportAndNotify(activity, posId, slot, callback, 4, "");
                    }

                    public void onAdShow() {
                        reportAndNotify(activity, posId, slot, callback, 1, "");
                    }

                    public void onAdClosed() {
                        notifyCallback(callback, 2);
                    }
                });
                ads.get(0).showInterstitialAd(activity, playConfig(activity));
            }
        });
    }

    // KS full-screen video (slot type 5); a failed load tries settings.key once (FullScreenVideoLoader)
    public void loadWithFallback(Activity activity, String adId, String config, AdCallback callback, String slot, boolean fallback, Object extra) {
        // The fallback choice is stored on the controller rather than passed along, so it stays
        // set after this load until the next call changes it.
        useDefaultAd = fallback;
        // The play config is built now, from the activity's orientation and the muted flag at call
        // time.
        AdCache.getInstance().loadFullScreenAds(config, new FullScreenVideoLoader(this, callback, activity, adId, slot, playConfig(activity)));
    }

    // KS reward video (slot type 4): 1 shown, 4 clicked, 6 reward, 2 closed, 3 failed
    public void showExpress(final Activity activity, String adId, String config, final AdCallback callback, final String slot) {
        AdCache.getInstance().loadRewardVideoAds(config, new AbstractRewardVideoListener() {
            public void onError(int code, String msg) {
                reportAndNotify(activity, slotId, slot, callback, 3, msg);
            }

            public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
            }

            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                ads.get(0).setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                    public void onAdClicked() {
                        reportAndNotify(activity, slotId, slot, callback, 4, "");
                    }

                    public void onPageDismiss() {
                        notifyCallback(callback, 2);
                    }

                    public void onVideoPlayError(int code, int extra) {
                        // A playback error sends 3 with the numeric error code turned into the
                        // message string. The extra value is dropped.
                        reportAndNotify(activity, slotId, slot, callback, 3, "" + code);
                    }

                    // Playback end sends nothing. The reward arrives through onRewardVerify (6)
                    // and the close through onPageDismiss (2).
                    public void onVideoPlayEnd() {
                    }

                    public void onVideoPlayStart() {
                        reportAndNotify(activity, slotId, slot, callback, 1, "");
                    }

                    public void onRewardVerify() {
                        // The reward is only notified to the caller, not reported through
                        // reportAndNotify.
                        notifyCallback(callback, 6);
                    }
                });
                ads.get(0).showRewardVideoAd(activity, playConfig(activity));
            }
        });
    }

    // KS feed ad (slot type 7/8) over the content: 1 shown, 4 clicked, 2 when disliked
    public void launchWithPrice(final Activity activity, String adId, String config, final AdCallback callback, final String slot, int floorPrice) {
        AdCache.getInstance().loadFeedAds(activity, config, new FeedAdCallback() {
            public void onError(int code, String msg) {
                reportAndNotify(activity, posId, slot, callback, 3, msg);
            }

            public void onFeedAdLoad(List<KsFeedAd> ads) {
                ads.get(0).setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    public void onAdClicked() {
                        reportAndNotify(activity, posId, slot, callback, 4, "");
                    }

                    public void onAdShow() {
                        reportAndNotify(activity, posId, slot, callback, 1, "");
                    }

                    public void onDislikeClicked() {
                        // A dislike removes the overlay first and then tells the caller the ad
                        // closed (2).
                        clearCache();
                        notifyCallback(callback, 2);
                    }
                });
                // The feed view spans the content width and wraps its own height.
                showOver(activity, ads.get(0).getFeedView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    // KS native ad (slot types 0/1/3/9/11/13/30) drawn by NativeAdView over the content; force takes cached ads only
    public void showAd(Activity activity, String adId, String config, AdCallback callback, String slot, int width, boolean force, Object extra, int floorPrice) {
        // showAd always asks for full height, while loadAdWithSize below passes the caller's
        // height. The only other difference is that loadAdWithSize never sets force.
        loadNative(activity, config, callback, slot, width, ViewGroup.LayoutParams.MATCH_PARENT, force);
    }

    public void loadAdWithSize(Activity activity, String adId, String config, AdCallback callback, String slot, int width, int height, int duration, Object extra) {
        loadNative(activity, config, callback, slot, width, height, false);
    }

    /** A Kuaishou ad of the placement: its config names the slots; an interstitial or native one also answers 6 once shown. */
    public void loadAd(Activity activity, String placement, AdCallback callback) {
        // The same wrapper object fills both wrapper arguments of the config handler, which also
        // receives the raw callback.
        AdCallback wrapper = new ResultCallbackWrapper(this, callback);
        askPlacementConfig(activity, placement, new KsLoadConfigHandler(this, callback, activity, placement, wrapper, wrapper));
    }

    /** A Kuaishou native ad of the placement (slot type 9) of the given size. */
    public void loadAd(Activity activity, String placement, AdCallback callback, int width, int height, int duration) {
        // The size and duration go to JsonAdCallback, which runs once the placement config
        // arrives.
        askPlacementConfig(activity, placement, new JsonAdCallback(this, callback, activity, placement, width, height, duration));
    }

    public void loadNative(final Activity activity, String config, final AdCallback callback, final String slot, int width, final int height, boolean force) {
        // width and force go to the cache request. height is used only when the view is laid out
        // over the content.
        AdCache.getInstance().loadNativeAds(config, width, force, new NativeAdListenerBase() {
            public void onError(int code, String msg) {
                reportAndNotify(activity, adUnitId, slot, callback, 3, msg);
            }

            public void onNativeAdLoad(List<KsNativeAd> ads) {
                NativeAdView view = new NativeAdView(activity, position);
                view.bind(activity, ads.get(0), new KsNativeAd.AdInteractionListener() {
                    public void onAdClicked(View v, KsNativeAd ad) {
                        reportAndNotify(activity, adUnitId, slot, callback, 4, "");
                    }

                    public void onAdShow(KsNativeAd ad) {
                        reportAndNotify(activity, adUnitId, slot, callback, 1, "");
                    }
                });
                // The native view spans the width at the requested height; for example, showAd
                // passes MATCH_PARENT, so it covers the content area.
                showOver(activity, view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
        });
    }

    /** Removes the banner layout from its parent. */
    public void dismissBanner() {
        // Unlike clearCache, this keeps the bannerLayout reference after removing the view.
        removeView(bannerLayout);
    }

    public static void notifyResult(KsAdController controller, AdCallback callback, int code) {
        // Lets code outside an instance method send a status through a given controller.
        controller.notifyCallback(callback, code);
    }

    /** A feature is on when its bit is set in the config's flags. */
    public boolean isFeatureEnabled(int feature) {
        // Bit n of flags turns on feature n. For example, flags 5 (binary 101) enables features 0
        // and 2 but not 1. Java uses only the low five bits of an int shift count, so feature 32
        // tests bit 0 again.
        return (flags & (1 << feature)) != 0;
    }

    /** Removes the ad view shown last. */
    public void clearCache() {
        // The field is read and cleared before removal, so the controller stops referring to the
        // view even if removal throws.
        View view = adView;
        adView = null;
        removeView(view);
    }

    /** The activity that the config was asked for. */
    public void attach(Activity activity) {
        // The singleton keeps this activity reference until another attach replaces it.
        this.activity = activity;
    }

    /**
     * Plain accessors over the config fields. closeEnabled, expire, minWidth and minHeight have
     * setters but no getters.
     */
    public void setCloseEnabled(boolean v) { closeEnabled = v; }
    public boolean isShowClose() { return showClose; }
    public void setShowClose(boolean v) { showClose = v; }
    public boolean isAutoPlay() { return autoPlay; }
    public void setAutoPlay(boolean v) { autoPlay = v; }
    public boolean isMuted() { return muted; }
    public void setMuted(boolean v) { muted = v; }
    public boolean isLoop() { return loop; }
    public void setLoop(boolean v) { loop = v; }
    public boolean isSkippable() { return skippable; }
    public void setSkippable(boolean v) { skippable = v; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public boolean isExtraEnabled() { return extraEnabled; }
    public void setExtraEnabled(boolean v) { extraEnabled = v; }
    public boolean isAuxiliaryEnabled() { return auxiliaryEnabled; }
    public void setAuxiliaryEnabled(boolean v) { auxiliaryEnabled = v; }
    public int getRatio() { return ratio; }
    public void setRatio(int v) { ratio = v; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int v) { timeout = v; }
    public int getCount() { return count; }
    public void setCount(int v) { count = v; }
    public int getOrientation() { return orientation; }
    public void setOrientation(int v) { orientation = v; }
    public int getLayout() { return layout; }
    public void setLayout(int v) { layout = v; }
    public int getPosition() { return position; }
    public void setPosition(int v) { position = v; }
    public int getDuration() { return duration; }
    public void setDuration(int v) { duration = v; }
    public int getWidth() { return width; }
    public void setWidth(int v) { width = v; }
    public int getHeight() { return height; }
    public void setHeight(int v) { height = v; }
    public int getPriority() { return priority; }
    public void setPriority(int v) { priority = v; }
    public int getRetry() { return retry; }
    public void setRetry(int v) { retry = v; }
    public void setExpire(int v) { expire = v; }
    public void setMinWidth(int v) { minWidth = v; }
    public void setMinHeight(int v) { minHeight = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getDescription() { return description; }
    public void setDescription(String v) { description = v; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String v) { iconUrl = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public String getAction() { return action; }
    public void setAction(String v) { action = v; }
    /**
     * Each holder getter returns the same final box every time, never a copy.
     */
    public Value<String> getConfigHolder() { return configHolder; }
    public Value<Integer> getPrimaryHolder() { return primaryHolder; }
    public Value<Integer> getSecondaryHolder() { return secondaryHolder; }
    public Value<String> getTitleHolder() { return titleHolder; }
    public Value<String> getUrlHolder() { return urlHolder; }

    /**
     * Same double-checked pattern as the field declaration requires, so at most one controller is
     * created even under concurrent first calls.
     */
    public static KsAdController getInstance() {
        if (instance == null) {
            synchronized (KsAdController.class) {
                if (instance == null) {
                    instance = new KsAdController();
                }
            }
        }
        return instance;
    }
}
