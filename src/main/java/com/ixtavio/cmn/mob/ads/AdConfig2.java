package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.welrera.ads.AdCallback;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The Kuaishou controller: its placements and remote config (as ConfigCallbackImpl applies it), the slot queues and
 * the results of its loads.
 */
public class AdConfig2 extends AdNetworkController {
    public static volatile AdConfig2 instance;
    // the placements of the splash, banner, interstitial and reward (hidden in the config)
    public static String oOo000oo = "", Oooo000 = "", ஔ = "", ࡁ = "";
    /** Off switches per ad type. */
    public final AdConfig.Switches త = new AdConfig.Switches();
    /** Ready to show; the least time between two splashes (ms); app key, device id and app context. */
    public boolean ʞ;
    public int o000oooo = 5000;
    public String oo00ooO = "", oo0OOOO = "";
    public Context ž;
    public final AdQueue queue = new AdQueue();
    public final AdQueue adQueue = new AdQueue();
    public final AdQueue defaultQueue = new AdQueue();
    public final AdQueue feedQueue = new AdQueue();
    public final AdQueue bannerQueue = new AdQueue();
    public final AdQueue splashQueue = new AdQueue();
    public final AdQueue interstitialQueue = new AdQueue();
    public final EventTracker adRecorder = tracker;
    public final EventTracker downloadTracker = tracker;
    public final Settings settings = new Settings();
    public int interval, flags, retryCount, retryInterval;
    public boolean useDefaultAd, fullScreenEnabled;
    public View adView;
    public Activity activity;

    // the values of the remote config
    public boolean closeEnabled, showClose, autoPlay, muted, loop, skippable, visible = true, extraEnabled, auxiliaryEnabled;
    public int ratio, timeout = 5000, count = 3, orientation, layout, position, duration, width, height, priority, retry;
    public int expire = -1, minWidth, minHeight;
    public String title = "", description = "", iconUrl = "", url = "", action = "";
    public final Value<String> configHolder = new Value<>(), titleHolder = new Value<>(), urlHolder = new Value<>();
    public final Value<Integer> primaryHolder = new Value<>(), secondaryHolder = new Value<>();

    /** The placement the loads fall back to. */
    public static class Settings {
        public String key = "";
    }

    public static class Value<T> {
        public T value;

        public void setValue(T value) {
            this.value = value;
        }
    }

    /** Hands the callback the Kuaishou placement's config. */
    public void ž(Activity activity, String placement, AdConfig.ConfigCallback callback) {
        ž(activity, placement, "", callback);
    }

    /** A feature is on when its bit is set in the config's flags. */
    // KS splash: loads the position's splash ad into the container; 1 when it shows, 2 when it ends or is skipped, 3 on failure
    public void showSplash(final Activity activity, final String posId, String tag, final ViewGroup container, final AdCallback callback) {
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(posId)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                @Override
                public void onError(int code, String msg) {
                    notifyCallback(callback, 3);
                }

                @Override
                public void onRequestResult(int adNumber) {
                }

                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                    container.addView(ad.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        public void onAdClicked() {
                        }

                        public void onAdShowError(int code, String extra) {
                            notifyCallback(callback, 3);
                        }

                        public void onAdShowEnd() {
                            notifyCallback(callback, 2);
                        }

                        public void onAdShowStart() {
                            notifyCallback(callback, 1);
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

    public boolean isFeatureEnabled(int feature) {
        return (flags & (1 << feature)) != 0;
    }

    /** Removes the ad view shown last. */
    public void clearCache() {
        View view = adView;
        adView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The activity that the config was asked for. */
    public void attach(Activity activity) {
        this.activity = activity;
    }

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
    public Value<String> getConfigHolder() { return configHolder; }
    public Value<Integer> getPrimaryHolder() { return primaryHolder; }
    public Value<Integer> getSecondaryHolder() { return secondaryHolder; }
    public Value<String> getTitleHolder() { return titleHolder; }
    public Value<String> getUrlHolder() { return urlHolder; }

    public static AdConfig2 getInstance() {
        if (instance == null) {
            synchronized (AdConfig2.class) {
                if (instance == null) {
                    instance = new AdConfig2();
                }
            }
        }
        return instance;
    }
}
