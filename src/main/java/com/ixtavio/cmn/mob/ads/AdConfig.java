/*
 * Process-wide holder of the remote config applied last, the per-placement configs and the state
 * of the heytap interstitial, video, reward and native ads. applyConfig turns one JSON config into
 * switches, numbers and the blocked-type set, and keeps the raw JSON in configJson, which
 * placementConfig reads per placement later. Each request method asks askPlacementConfig for its
 * placement's config, preferring a timed entry in ttlCache, and passes it to a callback that loads
 * through AdPreloader. Once an ad shows, is clicked, closes or fails, notifyStatus posts a result
 * code on the main thread and reportResult sends a JSON report through ConfigRequest on the shared
 * executor. Until a config is applied, placements fall back to the default each caller passes.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.oppo.oppo.view.AdPopup;
import com.android.oppo.oppo.view.BaseFloatingView;
import com.android.oppo.oppo.view.DraggableAdView;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.welrera.ads.AdCallback;
import com.welrera.ads.AdLoadListener;
import com.welrera.ads.ExecutorHolder;
import com.welrera.ads.LoadCallback;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The OPPO (heytap) ad controller and the app's remote config: the applied config's switches, the per-placement
 * configs, the heytap ad calls and the event reports. The config keys are hidden; the reports go to the config server (ConfigRequest).
 */
public class AdConfig {
    /** The config applied last (JSON). */
    public static String configJson = "";

    /**
     * Receives one placement's config string. The four listener getters never hand out null:
     * listenerOrNone puts a no-op in its place.
     */
    public interface ConfigCallback {
        void onResponse(String response);
    }

    public interface AdListener {
        void onAdLoad(String adId, String adKey, String materialPath, int clickType);
    }

    /** A click target whose setting changes on a click. */
    public static class ClickTarget {
        public ClickTarget outer;
        public boolean changed;

        public void onSettingChanged(boolean changed) {
            this.changed = changed;
        }
    }

    /** Per ad type: is it switched off by the config. */
    public static class Switches {
        /**
         * Each flag is true when its type is blocked, so isXOff reads true for "off". applyConfig
         * derives them from blockedTypes, and they keep their old values until it runs.
         */
        public boolean banner, interstitial, floating, splash, bannerView, video, showInterstitial;

        public boolean isBannerOff() { return banner; }
        public boolean isInterstitialOff() { return interstitial; }
        public boolean isFloatingOff() { return floating; }
        public boolean isSplashOff() { return splash; }
        public boolean isBannerViewOff() { return bannerView; }
        public boolean isVideoOff() { return video; }
        public boolean isShowInterstitialOff() { return showInterstitial; }
    }

    /** The floating ad's default position (a Gravity value, 0 for none). */
    public static class Position {
        /**
         * A value of 0 means no position was configured. showFloatAd then falls back to TOP|RIGHT.
         */
        public int gravity;

        public int getGravity() { return gravity; }
    }

    public static final class Holder {
        /**
         * Holder idiom: the JVM initialises INSTANCE lazily and only once, on the first
         * getInstance call, with no explicit locking.
         */
        public static final AdConfig INSTANCE = new AdConfig();
    }

    public static AdConfig getInstance() {
        return Holder.INSTANCE;
    }

    // switches and values of the applied config
    public boolean pauseBanners, firstRefreshDone, alwaysLimited, checkAdSdkCaller, oppoSplash, askPermissions, privacyAgreed, privacySkipped, loginSkipped, useSecondContainer;
    public int adDelay, refreshBase, retryBase, bannerRefreshInterval, floatGravity, nativeDelay, versionCheckMode, containerGravity, entryOpensGame;
    public int refreshInterval = -1, retryDelay = -1;
    public long withinLimitMillis, limitSeconds;
    public String appKey = "", keyList = "", sceneTypes = "", alliance = "";
    public View bannerView, fallbackView;
    public FrameLayout feedContainer;
    public Object ܖ;
    public AdSource source, otherSource;
    public final Position defaultFloatPosition = new Position();
    public final Switches offSwitches = new Switches();
    /**
     * adsEnabled and privacyDialog start true. applyConfig falls back to the current value, so a
     * config without their keys leaves them on.
     */
    public boolean adsEnabled = true, privacyDialog = true, loginRequired, muted, loopMode, adReady, finished;
    /**
     * Starts at 1, and applyConfig clamps it to at least 1, so a product with it never becomes
     * zero through this field.
     */
    public int multiplier = 1;
    public String formats = "", gamePrivateUrl = "";
    public int dialogGravity, dialogEnterBtnHeight;
    /**
     * Ad types the config switched off. It is rebuilt on each successful parse and read by
     * isBlocked, isTypeEnabled and the Switches.
     */
    public final Set<Integer> blockedTypes = new HashSet<>();
    /**
     * Types passed to markShown. Nothing in this class removes entries, so once a type is in it,
     * isPreloaded stays true and shouldBlockClose stays false for it.
     */
    public final Set<Integer> shownTypes = new HashSet<>();

    // state of the heytap ads
    public boolean enabled = true, useFloating;
    /**
     * A closeSizeDip of 0 or below makes getCloseSizeDip return the caller's default.
     */
    public int delay, closeSizeDip, installCheckDelay = 3000;
    public boolean customCloseSize;
    /**
     * Starts at 5000 and is replaced by applyConfig only when the config carries its key.
     */
    public long defaultTimeout = 5000L;
    /**
     * checkDuplicate stores the concatenated identity of the ad it saw last in slotId. reportClick
     * reports against currentPosId.
     */
    public String slotId = "", currentPosId = "";
    /**
     * floatingView binds whatever lastAdData holds at the moment it is called.
     */
    public INativeAdvanceData lastAdData, currentAd;
    public AdListener adListener;
    public AdPopup adPopup;
    public DraggableAdView draggableAdView;
    public View lastView;
    /**
     * The two queues hold the slot configs that primaryListener and secondaryListener parse;
     * getPrimarySlot and getSecondarySlot read them back.
     */
    public final AdQueue primaryQueue = new AdQueue();
    public final AdQueue secondaryQueue = new AdQueue();
    public final CacheStore cache = new CacheStore();
    /**
     * askPlacementConfig consults ttlCache before the applied config.
     */
    public final CacheStore ttlCache = new CacheStore();
    /**
     * report queues each ConfigRequest here, so report sending never runs on the caller's thread.
     */
    public final Executor executor = ExecutorHolder.executor;
    /**
     * Bound to the main looper, so notifyStatus delivers results on the UI thread whichever thread
     * the SDK called back on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each listener wraps its queue's parseConfig in an AdLoadCallback, so a config response sent
     * to it lands in that queue.
     */
    public ConfigCallback primaryListener = new AdLoadCallback(this, null, primaryQueue::parseConfig);
    public ConfigCallback secondaryListener = new AdLoadCallback(this, null, secondaryQueue::parseConfig);
    /**
     * Both start null; their getters then return a no-op, and responses sent through it are
     * dropped.
     */
    public ConfigCallback sharedListener, globalListener;

    // the remote config's values as the config parser sets them
    public int requestTimeout;
    public boolean debugMode;
    public boolean testMode;
    public boolean logEnabled;
    public int splashTimeout;
    public int interstitialInterval;
    public String appId = "";
    public String channel = "";
    public boolean adSDKEnabled;
    public boolean adMediaEnabled;
    public boolean adBaseEnabled;
    public boolean adPanelEnabled;
    public boolean videoEnabled;
    public boolean bannerEnabled;
    public String defaultPlatform = "";
    public boolean autoClose;
    public boolean clickProtection;
    public boolean rewardEnabled;
    public boolean nativeEnabled;
    public boolean interstitialEnabled;
    public boolean splashEnabled;
    public int splashMaxCount;
    public int interstitialMaxCount;
    public boolean floatEnabled;
    public int floatInterval;
    public String floatPosition = "";
    public int nativeMaxCount;
    public boolean rewardAutoPlay;
    public boolean muteVideo;
    public int videoSkipDelay;
    public boolean backPressBlocked;
    public boolean hotStartSplash;
    public int startDelay;
    public int dailyLimit;
    public boolean downloadConfirm;
    public int clickRate;
    public int misclickRate;
    public int retryCount;
    public int retryInterval;
    public int cacheSize;
    public String splashPlacement = "";
    public String interstitialPlacement = "";
    public String nativePlacement = "";
    public String bannerPlacement = "";
    public String rewardPlacement = "";
    public String floatPlacement = "";
    public String videoPlacement = "";
    public String fullscreenPlacement = "";
    public String templatePlacement = "";
    public String privacyUrl = "";
    public String agreementUrl = "";
    public int privacyVersion;
    public int showInterval;
    public int firstShowDelay;
    public boolean splashOnResume;
    public int resumeInterval;
    public int nativeRefreshInterval;
    public int rewardCooldown;
    public String pushAppKey = "";
    public String pushAppSecret = "";
    public int pushInterval;
    public int loadTimeout;
    public int preloadCount;
    public boolean preloadEnabled;
    public int minAppVersion;
    public int maxShowCount;
    public double priceFloor;
    public int bidTimeout;
    public boolean biddingEnabled;
    public String userAgent = "";
    public String reportUrl = "";
    public String serverUrl = "";
    public boolean reportEnabled;
    public int reportInterval;
    public int installDelay;
    public boolean installPrompt;
    public boolean shakeEnabled;
    public int shakeSensitivity;
    public int slideDistance;
    public boolean slideEnabled;
    public int countdownSeconds;
    public String closeText = "";
    public String skipText = "";
    public boolean audioEnabled;
    public boolean vibrateEnabled;
    public String gameId = "";
    public String gameName = "";
    public int gameLevel;
    public String storeUrl = "";
    public String shareUrl = "";
    public int shareReward;
    public int sessionTimeout;
    public int idleTimeout;
    public String extraParams = "";
    public boolean strictMode;
    public int frequencyCap;
    public int splashMode;

    /**
     * The static accessors take the instance as a parameter. Each reads or writes one field with
     * no checks, so a negative interval, a null string or an empty placement is stored as given.
     */
    public static void setRequestTimeout(AdConfig c, int v) { c.requestTimeout = v; }
    public static int getRequestTimeout(AdConfig c) { return c.requestTimeout; }
    public static void setDebugMode(AdConfig c, boolean v) { c.debugMode = v; }
    public static void setTestMode(AdConfig c, boolean v) { c.testMode = v; }
    public static void setLogEnabled(AdConfig c, boolean v) { c.logEnabled = v; }
    public static boolean isLogEnabled(AdConfig c) { return c.logEnabled; }
    public static void setSplashTimeout(AdConfig c, int v) { c.splashTimeout = v; }
    public static int getSplashTimeout(AdConfig c) { return c.splashTimeout; }
    public static void setInterstitialInterval(AdConfig c, int v) { c.interstitialInterval = v; }
    public static int getInterstitialInterval(AdConfig c) { return c.interstitialInterval; }
    public static void setAppId(AdConfig c, String v) { c.appId = v; }
    public static String getAppId(AdConfig c) { return c.appId; }
    public static void setAppKey(AdConfig c, String v) { c.appKey = v; }
    public static String getAppKey(AdConfig c) { return c.appKey; }
    public static void setChannel(AdConfig c, String v) { c.channel = v; }
    public static String getChannel(AdConfig c) { return c.channel; }
    public static void setAdSDKEnabled(AdConfig c, boolean v) { c.adSDKEnabled = v; }
    public static boolean adSDKEnabled(AdConfig c) { return c.adSDKEnabled; }
    public static void setAdMediaEnabled(AdConfig c, boolean v) { c.adMediaEnabled = v; }
    public static boolean adMediaEnabled(AdConfig c) { return c.adMediaEnabled; }
    public static void setAdBaseEnabled(AdConfig c, boolean v) { c.adBaseEnabled = v; }
    public static boolean adBaseEnabled(AdConfig c) { return c.adBaseEnabled; }
    public static void setAdPanelEnabled(AdConfig c, boolean v) { c.adPanelEnabled = v; }
    public static boolean adPanelEnabled(AdConfig c) { return c.adPanelEnabled; }
    public static void setVideoEnabled(AdConfig c, boolean v) { c.videoEnabled = v; }
    public static boolean isVideoEnabled(AdConfig c) { return c.videoEnabled; }
    public static void setBannerEnabled(AdConfig c, boolean v) { c.bannerEnabled = v; }
    public static boolean isBannerEnabled(AdConfig c) { return c.bannerEnabled; }
    public static void setBannerRefreshInterval(AdConfig c, int v) { c.bannerRefreshInterval = v; }
    public static int getBannerRefreshInterval(AdConfig c) { return c.bannerRefreshInterval; }
    public static void setDefaultPlatform(AdConfig c, String v) { c.defaultPlatform = v; }
    public static String getDefaultPlatform(AdConfig c) { return c.defaultPlatform; }
    public static void setAutoClose(AdConfig c, boolean v) { c.autoClose = v; }
    public static boolean isAutoClose(AdConfig c) { return c.autoClose; }
    public static void setClickProtection(AdConfig c, boolean v) { c.clickProtection = v; }
    public static boolean isClickProtection(AdConfig c) { return c.clickProtection; }
    public static void setRewardEnabled(AdConfig c, boolean v) { c.rewardEnabled = v; }
    public static boolean isRewardEnabled(AdConfig c) { return c.rewardEnabled; }
    public static void setNativeEnabled(AdConfig c, boolean v) { c.nativeEnabled = v; }
    public static boolean isNativeEnabled(AdConfig c) { return c.nativeEnabled; }
    public static void setInterstitialEnabled(AdConfig c, boolean v) { c.interstitialEnabled = v; }
    public static boolean isInterstitialEnabled(AdConfig c) { return c.interstitialEnabled; }
    public static void setSplashEnabled(AdConfig c, boolean v) { c.splashEnabled = v; }
    public static boolean isSplashEnabled(AdConfig c) { return c.splashEnabled; }
    public static void setSplashMaxCount(AdConfig c, int v) { c.splashMaxCount = v; }
    public static int getSplashMaxCount(AdConfig c) { return c.splashMaxCount; }
    public static void setInterstitialMaxCount(AdConfig c, int v) { c.interstitialMaxCount = v; }
    public static int getInterstitialMaxCount(AdConfig c) { return c.interstitialMaxCount; }
    public static void setFloatEnabled(AdConfig c, boolean v) { c.floatEnabled = v; }
    public static boolean isFloatEnabled(AdConfig c) { return c.floatEnabled; }
    public static void setFloatInterval(AdConfig c, int v) { c.floatInterval = v; }
    public static int getFloatInterval(AdConfig c) { return c.floatInterval; }
    public static void setFloatPosition(AdConfig c, String v) { c.floatPosition = v; }
    public static String getFloatPosition(AdConfig c) { return c.floatPosition; }
    public static void setNativeMaxCount(AdConfig c, int v) { c.nativeMaxCount = v; }
    public static int getNativeMaxCount(AdConfig c) { return c.nativeMaxCount; }
    public static void setRewardAutoPlay(AdConfig c, boolean v) { c.rewardAutoPlay = v; }
    public static boolean isRewardAutoPlay(AdConfig c) { return c.rewardAutoPlay; }
    public static void setMuteVideo(AdConfig c, boolean v) { c.muteVideo = v; }
    public static boolean isMuteVideo(AdConfig c) { return c.muteVideo; }
    public static void setVideoSkipDelay(AdConfig c, int v) { c.videoSkipDelay = v; }
    public static int getVideoSkipDelay(AdConfig c) { return c.videoSkipDelay; }
    public static void setBackPressBlocked(AdConfig c, boolean v) { c.backPressBlocked = v; }
    public static boolean isBackPressBlocked(AdConfig c) { return c.backPressBlocked; }
    public static void setHotStartSplash(AdConfig c, boolean v) { c.hotStartSplash = v; }
    public static boolean isHotStartSplash(AdConfig c) { return c.hotStartSplash; }
    public static void setStartDelay(AdConfig c, int v) { c.startDelay = v; }
    public static void setDailyLimit(AdConfig c, int v) { c.dailyLimit = v; }
    public static void setDownloadConfirm(AdConfig c, boolean v) { c.downloadConfirm = v; }
    public static boolean isDownloadConfirm(AdConfig c) { return c.downloadConfirm; }
    public static void setClickRate(AdConfig c, int v) { c.clickRate = v; }
    public static int getClickRate(AdConfig c) { return c.clickRate; }
    public static void setMisclickRate(AdConfig c, int v) { c.misclickRate = v; }
    public static int getMisclickRate(AdConfig c) { return c.misclickRate; }
    public static void setRetryCount(AdConfig c, int v) { c.retryCount = v; }
    public static int getRetryCount(AdConfig c) { return c.retryCount; }
    public static void setRetryInterval(AdConfig c, int v) { c.retryInterval = v; }
    public static int getRetryInterval(AdConfig c) { return c.retryInterval; }
    public static void setCacheSize(AdConfig c, int v) { c.cacheSize = v; }
    public static int getCacheSize(AdConfig c) { return c.cacheSize; }
    public static void setSplashPlacement(AdConfig c, String v) { c.splashPlacement = v; }
    public static String getSplashPlacement(AdConfig c) { return c.splashPlacement; }
    public static void setInterstitialPlacement(AdConfig c, String v) { c.interstitialPlacement = v; }
    public static String getInterstitialPlacement(AdConfig c) { return c.interstitialPlacement; }
    public static void setNativePlacement(AdConfig c, String v) { c.nativePlacement = v; }
    public static String getNativePlacement(AdConfig c) { return c.nativePlacement; }
    public static void setBannerPlacement(AdConfig c, String v) { c.bannerPlacement = v; }
    public static String getBannerPlacement(AdConfig c) { return c.bannerPlacement; }
    public static void setRewardPlacement(AdConfig c, String v) { c.rewardPlacement = v; }
    public static String getRewardPlacement(AdConfig c) { return c.rewardPlacement; }
    public static void setFloatPlacement(AdConfig c, String v) { c.floatPlacement = v; }
    public static String getFloatPlacement(AdConfig c) { return c.floatPlacement; }
    public static void setVideoPlacement(AdConfig c, String v) { c.videoPlacement = v; }
    public static String getVideoPlacement(AdConfig c) { return c.videoPlacement; }
    public static void setFullscreenPlacement(AdConfig c, String v) { c.fullscreenPlacement = v; }
    public static String getFullscreenPlacement(AdConfig c) { return c.fullscreenPlacement; }
    public static void setTemplatePlacement(AdConfig c, String v) { c.templatePlacement = v; }
    public static String getTemplatePlacement(AdConfig c) { return c.templatePlacement; }
    public static void setPrivacyUrl(AdConfig c, String v) { c.privacyUrl = v; }
    public static String getPrivacyUrl(AdConfig c) { return c.privacyUrl; }
    public static void setAgreementUrl(AdConfig c, String v) { c.agreementUrl = v; }
    public static String getAgreementUrl(AdConfig c) { return c.agreementUrl; }
    public static void setPrivacyVersion(AdConfig c, int v) { c.privacyVersion = v; }
    public static int getPrivacyVersion(AdConfig c) { return c.privacyVersion; }
    public static void setShowInterval(AdConfig c, int v) { c.showInterval = v; }
    public static int getShowInterval(AdConfig c) { return c.showInterval; }
    public static void setFirstShowDelay(AdConfig c, int v) { c.firstShowDelay = v; }
    public static int getFirstShowDelay(AdConfig c) { return c.firstShowDelay; }
    public static void setSplashOnResume(AdConfig c, boolean v) { c.splashOnResume = v; }
    public static boolean isSplashOnResume(AdConfig c) { return c.splashOnResume; }
    public static void setResumeInterval(AdConfig c, int v) { c.resumeInterval = v; }
    public static int getResumeInterval(AdConfig c) { return c.resumeInterval; }
    public static void setNativeRefreshInterval(AdConfig c, int v) { c.nativeRefreshInterval = v; }
    public static int getNativeRefreshInterval(AdConfig c) { return c.nativeRefreshInterval; }
    public static void setRewardCooldown(AdConfig c, int v) { c.rewardCooldown = v; }
    public static int getRewardCooldown(AdConfig c) { return c.rewardCooldown; }
    public static void setPushAppKey(AdConfig c, String v) { c.pushAppKey = v; }
    public static String getPushAppKey(AdConfig c) { return c.pushAppKey; }
    public static void setPushAppSecret(AdConfig c, String v) { c.pushAppSecret = v; }
    public static String getPushAppSecret(AdConfig c) { return c.pushAppSecret; }
    public static void setPushInterval(AdConfig c, int v) { c.pushInterval = v; }
    public static int getPushInterval(AdConfig c) { return c.pushInterval; }
    public static void setLoadTimeout(AdConfig c, int v) { c.loadTimeout = v; }
    public static int getLoadTimeout(AdConfig c) { return c.loadTimeout; }
    public static void setPreloadCount(AdConfig c, int v) { c.preloadCount = v; }
    public static int getPreloadCount(AdConfig c) { return c.preloadCount; }
    public static void setPreloadEnabled(AdConfig c, boolean v) { c.preloadEnabled = v; }
    public static boolean isPreloadEnabled(AdConfig c) { return c.preloadEnabled; }
    public static void setMinAppVersion(AdConfig c, int v) { c.minAppVersion = v; }
    public static int getMinAppVersion(AdConfig c) { return c.minAppVersion; }
    public static void setMaxShowCount(AdConfig c, int v) { c.maxShowCount = v; }
    public static int getMaxShowCount(AdConfig c) { return c.maxShowCount; }
    public static void setPriceFloor(AdConfig c, double v) { c.priceFloor = v; }
    public static double getPriceFloor(AdConfig c) { return c.priceFloor; }
    public static void setBidTimeout(AdConfig c, int v) { c.bidTimeout = v; }
    public static int getBidTimeout(AdConfig c) { return c.bidTimeout; }
    public static void setBiddingEnabled(AdConfig c, boolean v) { c.biddingEnabled = v; }
    public static boolean isBiddingEnabled(AdConfig c) { return c.biddingEnabled; }
    public static void setUserAgent(AdConfig c, String v) { c.userAgent = v; }
    public static String getUserAgent(AdConfig c) { return c.userAgent; }
    public static void setReportUrl(AdConfig c, String v) { c.reportUrl = v; }
    public static String getReportUrl(AdConfig c) { return c.reportUrl; }
    public static void setServerUrl(AdConfig c, String v) { c.serverUrl = v; }
    public static String getServerUrl(AdConfig c) { return c.serverUrl; }
    public static void setReportEnabled(AdConfig c, boolean v) { c.reportEnabled = v; }
    public static boolean isReportEnabled(AdConfig c) { return c.reportEnabled; }
    public static void setReportInterval(AdConfig c, int v) { c.reportInterval = v; }
    public static int getReportInterval(AdConfig c) { return c.reportInterval; }
    public static void setInstallDelay(AdConfig c, int v) { c.installDelay = v; }
    public static int getInstallDelay(AdConfig c) { return c.installDelay; }
    public static void setInstallPrompt(AdConfig c, boolean v) { c.installPrompt = v; }
    public static boolean isInstallPrompt(AdConfig c) { return c.installPrompt; }
    public static void setShakeEnabled(AdConfig c, boolean v) { c.shakeEnabled = v; }
    public static boolean isShakeEnabled(AdConfig c) { return c.shakeEnabled; }
    public static void setShakeSensitivity(AdConfig c, int v) { c.shakeSensitivity = v; }
    public static int getShakeSensitivity(AdConfig c) { return c.shakeSensitivity; }
    public static void setSlideDistance(AdConfig c, int v) { c.slideDistance = v; }
    public static int getSlideDistance(AdConfig c) { return c.slideDistance; }
    public static void setSlideEnabled(AdConfig c, boolean v) { c.slideEnabled = v; }
    public static boolean isSlideEnabled(AdConfig c) { return c.slideEnabled; }
    public static void setCountdownSeconds(AdConfig c, int v) { c.countdownSeconds = v; }
    public static int getCountdownSeconds(AdConfig c) { return c.countdownSeconds; }
    public static void setCloseText(AdConfig c, String v) { c.closeText = v; }
    public static String getCloseText(AdConfig c) { return c.closeText; }
    public static void setSkipText(AdConfig c, String v) { c.skipText = v; }
    public static String getSkipText(AdConfig c) { return c.skipText; }
    public static void setAudioEnabled(AdConfig c, boolean v) { c.audioEnabled = v; }
    public static boolean isAudioEnabled(AdConfig c) { return c.audioEnabled; }
    public static void setVibrateEnabled(AdConfig c, boolean v) { c.vibrateEnabled = v; }
    public static boolean isVibrateEnabled(AdConfig c) { return c.vibrateEnabled; }
    public static void setGameId(AdConfig c, String v) { c.gameId = v; }
    public static String getGameId(AdConfig c) { return c.gameId; }
    public static void setGameName(AdConfig c, String v) { c.gameName = v; }
    public static String getGameName(AdConfig c) { return c.gameName; }
    public static void setGameLevel(AdConfig c, int v) { c.gameLevel = v; }
    public static int getGameLevel(AdConfig c) { return c.gameLevel; }
    public static void setStoreUrl(AdConfig c, String v) { c.storeUrl = v; }
    public static String getStoreUrl(AdConfig c) { return c.storeUrl; }
    public static void setShareUrl(AdConfig c, String v) { c.shareUrl = v; }
    public static String getShareUrl(AdConfig c) { return c.shareUrl; }
    public static void setShareReward(AdConfig c, int v) { c.shareReward = v; }
    public static int getShareReward(AdConfig c) { return c.shareReward; }
    public static void setSessionTimeout(AdConfig c, int v) { c.sessionTimeout = v; }
    public static int getSessionTimeout(AdConfig c) { return c.sessionTimeout; }
    public static void setIdleTimeout(AdConfig c, int v) { c.idleTimeout = v; }
    public static int getIdleTimeout(AdConfig c) { return c.idleTimeout; }
    public static void setExtraParams(AdConfig c, String v) { c.extraParams = v; }
    public static String getExtraParams(AdConfig c) { return c.extraParams; }
    public static void setStrictMode(AdConfig c, boolean v) { c.strictMode = v; }
    public static boolean isStrictMode(AdConfig c) { return c.strictMode; }
    public static void setFrequencyCap(AdConfig c, int v) { c.frequencyCap = v; }
    public static int getFrequencyCap(AdConfig c) { return c.frequencyCap; }
    public static void setSplashMode(AdConfig c, int v) { c.splashMode = v; }
    /**
     * A null listener is swapped for a no-op, so callers can call onResponse without a null check.
     */
    public static ConfigCallback getPrimaryListener(AdConfig c) { return listenerOrNone(c.primaryListener); }
    public static ConfigCallback getSecondaryListener(AdConfig c) { return listenerOrNone(c.secondaryListener); }
    public static ConfigCallback getSharedListener(AdConfig c) { return listenerOrNone(c.sharedListener); }
    public static ConfigCallback getGlobalListener(AdConfig c) { return listenerOrNone(c.globalListener); }

    public static ConfigCallback listenerOrNone(ConfigCallback listener) {
        // A fresh anonymous no-op is built on every call rather than cached.
        return listener != null ? listener : new ConfigCallback() {
            @Override
            public void onResponse(String response) {
            }
        };
    }

    // ---- the applied config ----

    /** Applies a remote config and tells the launcher its privacy values. */
    public void applyConfig(String json, com.welrera.ads.ConfigCallback callback) {
        // success stays false if parsing or any read throws. Fields already read keep their new
        // values, while configJson keeps the previous JSON.
        boolean success = false;
        try {
            // A string that is not a JSON object throws here, before any field changes. Then only
            // the callback runs, with the previous privacy values.
            JSONObject c = new JSONObject(json);
            // Booleans arrive as integers, and only 1 means true. A missing key falls back to the
            // current value encoded as 1 or 0. For example, with adsEnabled true and its key
            // absent, optInt returns 1 and the flag stays true; with the key present as 2, it
            // becomes false.
            adsEnabled = c.optInt(key(), adsEnabled ? 1 : 0) == 1;
            privacyDialog = c.optInt(key(), privacyDialog ? 1 : 0) == 1;
            loginRequired = c.optInt(key(), loginRequired ? 1 : 0) == 1;
            pauseBanners = c.optInt(key(), pauseBanners ? 1 : 0) == 1;
            alwaysLimited = c.optInt(key(), alwaysLimited ? 1 : 0) == 1;
            checkAdSdkCaller = c.optInt(key(), checkAdSdkCaller ? 1 : 0) == 1;
            oppoSplash = c.optInt(key(), oppoSplash ? 1 : 0) == 1;
            askPermissions = c.optInt(key(), askPermissions ? 1 : 0) == 1;
            useSecondContainer = c.optInt(key(), useSecondContainer ? 1 : 0) == 1;
            loopMode = c.optInt(key(), loopMode ? 1 : 0) == 1;
            useFloating = c.optInt(key(), useFloating ? 1 : 0) == 1;
            adDelay = c.optInt(key(), adDelay);
            refreshBase = c.optInt(key(), refreshBase);
            retryBase = c.optInt(key(), retryBase);
            bannerRefreshInterval = c.optInt(key(), bannerRefreshInterval);
            floatGravity = c.optInt(key(), floatGravity);
            nativeDelay = c.optInt(key(), nativeDelay);
            versionCheckMode = c.optInt(key(), versionCheckMode);
            containerGravity = c.optInt(key(), containerGravity);
            entryOpensGame = c.optInt(key(), entryOpensGame);
            // Clamped to at least 1: a config value of 0 or -3 becomes 1, and a missing key keeps
            // the current multiplier.
            multiplier = Math.max(1, c.optInt(key(), multiplier));
            defaultFloatPosition.gravity = c.optInt(key(), defaultFloatPosition.gravity);
            withinLimitMillis = c.optLong(key(), withinLimitMillis);
            limitSeconds = c.optLong(key(), limitSeconds);
            defaultTimeout = c.optLong(key(), defaultTimeout);
            appKey = c.optString(key(), appKey);
            keyList = c.optString(key(), keyList);
            sceneTypes = c.optString(key(), sceneTypes);
            alliance = c.optString(key(), alliance);
            formats = c.optString(key(), formats);
            // Both sources are rebuilt on every apply. With no key, optString gives AdSource the
            // empty string rather than null, and the previous source is dropped either way.
            source = new AdSource(c.optString(key()));
            otherSource = new AdSource(c.optString(key()));
            // The set is replaced, not merged: any type left out of the new list is unblocked
            // again.
            blockedTypes.clear();
            // toInts drops entries that do not parse, so a list whose entries are 5, x and 9
            // blocks only 5 and 9.
            for (int type : toInts(c.optString(key()))) {
                blockedTypes.add(type);
            }
            // The switches follow fixed type numbers taken from the set just built. A blocked type
            // that no switch names is still caught by isBlocked and isTypeEnabled.
            offSwitches.banner = blockedTypes.contains(5);
            offSwitches.interstitial = blockedTypes.contains(2);
            offSwitches.floating = blockedTypes.contains(9);
            offSwitches.splash = blockedTypes.contains(10);
            offSwitches.bannerView = blockedTypes.contains(0);
            offSwitches.video = blockedTypes.contains(2);
            offSwitches.showInterstitial = blockedTypes.contains(14);
            gamePrivateUrl = c.optString(key(), gamePrivateUrl);
            privacyUrl = c.optString(key(), privacyUrl);
            dialogGravity = c.optInt(key(), dialogGravity);
            dialogEnterBtnHeight = c.optInt(key(), dialogEnterBtnHeight);
            // Stored only after every read succeeded, so on failure placementConfig keeps serving
            // the earlier JSON.
            configJson = json;
            success = true;
        } catch (Throwable ignored) {
        }
        // Runs whether or not parsing succeeded, on the caller's thread, with the privacy URL and
        // dialog values as they now stand. On failure those are the previous values unless the
        // throw came after they were read.
        if (callback != null) {
            callback.callback(success, gamePrivateUrl, privacyUrl, dialogGravity, dialogEnterBtnHeight);
        }
    }

    /**
     * Every config key and report key comes from here through StringDecoder. The decode runs again
     * on each call; the result is not cached.
     */
    public static String key() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** The numbers in a list such as "1,5,9" (the separator is hidden). */
    public static Set<Integer> toInts(String list) {
        // Always returns a new set. Null or empty input gives an empty set, trim allows spaces
        // around numbers, unparsable parts are dropped, and duplicates collapse into one entry.
        Set<Integer> values = new HashSet<>();
        if (!TextUtils.isEmpty(list)) {
            for (String part : list.split(key())) {
                try {
                    values.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return values;
    }

    /** The config of one placement out of the applied config, or the given default. */
    public static String placementConfig(String placement, String def) {
        // The whole configJson is parsed again on every call. An empty config, malformed JSON, a
        // missing key and an empty value all lead to def. optString turns a nested object or a
        // number into its text.
        try {
            if (!TextUtils.isEmpty(configJson)) {
                String value = new JSONObject(configJson).optString(placement);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        } catch (Throwable ignored) {
        }
        // A null def becomes "", so callers always get a non-null string, possibly empty.
        return def == null ? "" : def;
    }

    /** Hands the callback the config of one placement: a timed one while it lasts, else the config's, else the one kept last. */
    public void askPlacementConfig(Activity activity, String placement, String def, ConfigCallback callback) {
        // ForwardingCallback gets the value that comes from the applied config or the default,
        // together with the caller's callback and the placement, and it keeps that value and hands
        // it on.
        timedOrApplied(ttlCache, placement, def, callback, new ForwardingCallback(this, callback, placement));
    }

    /** The placement's timed config goes to the callback while it lasts; else the applied one (or def) goes to keeper, which keeps and hands it on. */
    public static void timedOrApplied(CacheStore timed, String placement, String def, ConfigCallback callback, ConfigCallback keeper) {
        // A timed value goes straight to callback and skips keeper. An empty timed entry counts as
        // missing.
        String value = timed.get(placement);
        if (!TextUtils.isEmpty(value)) {
            callback.onResponse(value);
        } else {
            // placementConfig has already folded in def, so keeper gets a non-null string here,
            // possibly empty.
            keeper.onResponse(placementConfig(placement, def));
        }
    }

    public boolean isAdsEnabled() { return adsEnabled; }
    public boolean shouldNotifyCallback() { return adsEnabled; }
    public int getMultiplier() { return multiplier; }
    public boolean shouldAskPermissions() { return askPermissions; }
    /**
     * This is the inverse of isTypeEnabled; both read the set that applyConfig rebuilt.
     */
    public boolean isBlocked(int type) { return blockedTypes.contains(type); }
    public boolean showsPrivacyDialog(Context context) { return privacyDialog; }
    public boolean isLoginRequired(Context context) { return loginRequired; }

    /** Whether the type is in the list; an empty list allows every type. */
    public boolean listAllows(String list, int type, boolean whenEmpty) {
        // The empty case returns whenEmpty, not true. For example, "" with whenEmpty false allows
        // nothing, and a list of 2 and 5 asked for type 3 gives false whatever whenEmpty is. A
        // list whose entries all fail to parse counts as empty.
        Set<Integer> types = toInts(list);
        return types.isEmpty() ? whenEmpty : types.contains(type);
    }

    public boolean formatAllows(Context context, int type, boolean whenEmpty) {
        // Checks against the formats string that applyConfig stored last.
        return listAllows(formats, type, whenEmpty);
    }

    // pause and resume of the shown banner, fallback and feed views; mute
    public void pauseBanner(boolean animate) { setVisible(bannerView, false); }
    public void pauseFallback(boolean animate) { setVisible(fallbackView, false); }
    public void pauseFeed(boolean animate) { setVisible(feedContainer, false); }
    public void resumeBanner(boolean animate) { setVisible(bannerView, true); }
    public void resumeFallback(boolean animate) { setVisible(fallbackView, true); }
    public void resumeFeed(boolean animate) { setVisible(feedContainer, true); }
    /**
     * muted holds the inverse of the value passed in.
     */
    public void setSound(boolean on) { muted = !on; }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // ---- result codes and reports ----

    public static void notifyAdStatus(AdConfig config, AdCallback callback, int code) {
        config.notifyStatus(callback, code);
    }

    /** Posts a result code to the caller's callback on the main thread. */
    public void notifyStatus(final AdCallback callback, final int code) {
        // Posting defers the call even when already on the main thread, so the result arrives
        // after the current message. A null callback drops the code, and the message passed along
        // is always empty.
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.result(code, "");
                }
            });
        }
    }

    public void report(Context context, String json) {
        try {
            // The request runs on the shared executor with a null third argument, so this method
            // sees no outcome. An execution that throws is swallowed.
            executor.execute(new ConfigRequest(context, json, null));
        } catch (Throwable ignored) {
        }
    }

    /** Reports an ad event: slot, title, material, placement tag, ad type, event code, error code and message. */
    public void reportResult(Context context, String posId, String title, String material, String tag, int adType, int event, int errorCode, String message) {
        try {
            // The nine values go in this order under keys from key(), with appKey from the applied
            // config added last. JSONObject.put with a null value removes that name, so a null
            // title or message is left out of the report.
            JSONObject json = new JSONObject();
            json.put(key(), posId).put(key(), title).put(key(), material).put(key(), tag)
                    .put(key(), adType).put(key(), event).put(key(), errorCode).put(key(), message).put(key(), appKey);
            report(context, json.toString());
            // The event also reaches AdRateTracker per slot, after the report is queued. A throw
            // while building the JSON skips both.
            AdRateTracker.getInstance().recordEvent(posId, event);
        } catch (Throwable ignored) {
        }
    }

    public void reportClick(Context context) {
        // A click is event 4 with type 0 and error -1, reported for currentPosId, which is the
        // slot stored there last.
        reportResult(context, currentPosId, "", "", "", 0, 4, -1, "");
    }

    /** After a click on a download ad: the app's install is watched for (timeout ms) and reported once it is there. */
    public void download(Context context, String adId, String tag, String url, String name, int timeout) {
        // Only registers the install watcher with the given timeout; this method does not start
        // the download itself.
        PackageInstallReceiver.register(context, adId, name, url, tag, timeout, 0, false);
    }

    // ---- the heytap ad calls of AdFacade: each asks its placement config, then AdConfigCallback loads ----

    public void requestAd(Activity activity, String adType, String tag, AdCallback callback, AdCallback nativeCallback) {
        // placement is adType and def is tag. So when neither ttlCache nor the applied config has
        // the placement, the tag itself becomes the config handed on. elapsedRealtime records the
        // request time on a clock that wall-clock changes do not move.
        askPlacementConfig(activity, adType, tag, new AdConfigCallback(this, tag, adType, callback, activity, nativeCallback, SystemClock.elapsedRealtime()));
    }

    /** Banner, draw and video: with no container given, the ad goes into a popup at the bottom that closes after 10 s. */
    public void requestInPopup(Activity activity, String adType, AdCallback callback, String tag, long appId) {
        // Replaces feedContainer with the popup's container, so the next native load draws into
        // the popup, which goes after 10000 ms.
        feedContainer = new AutoDismissPopup(activity, Gravity.BOTTOM, 10000L).show();
        requestAd(activity, adType, tag, callback, null);
    }

    /** Interstitial. */
    public void requestInterstitial(Activity activity, AdCallback callback, String tag, long appId) {
        // The placement comes from key() rather than from the caller, and tag serves as the
        // default config.
        requestAd(activity, key(), tag, callback, null);
    }

    /** Floating ad: the native ad that its placement's config names, placed by AdLoadCallback in a popup at (x, y), else on the window at the gravity. */
    public void requestFloating(final Activity activity, final AdCallback callback, final String tag, final int x, final int y, final int gravity, long appId) {
        // Both coordinates must be zero or more to use the popup; a negative x or y selects the
        // window. The flag is shared by the instance, so the next call also changes
        // isFallbackEnabled and showNativeAd.
        useFloating = x >= 0 && y >= 0;
        askPlacementConfig(activity, key(), tag, new ConfigCallback() {
            @Override
            public void onResponse(String config) {
                // One ad is asked for from the slots the placement config names. AdLoadCallback
                // receives the tag in two positions, plus the coordinates and gravity it needs to
                // place the ad.
                AdPreloader.getInstance().loadNative(activity, config, 1, new AdLoadCallback(AdConfig.this, callback, tag, activity, tag, x, y, gravity), -1);
            }
        });
    }

    /** Splash of the given slot. */
    public void requestSplash(Activity activity, String posId, AdCallback callback, long appId) {
        // posId serves as the default config when the splash placement has none.
        requestAd(activity, key(), posId, callback, null);
    }

    /** Splash by placement and tag. */
    public void requestSplashByType(Activity activity, String adType, String tag, AdCallback callback, long appId) {
        requestAd(activity, adType, tag, callback, null);
    }

    /** Banner into the caller's container. */
    public void requestBanner(Activity activity, String adType, ViewGroup container, AdCallback callback, String tag, long appId) {
        // Only a FrameLayout is adopted. Any other container leaves feedContainer as it was, which
        // may be a popup from an earlier requestInPopup.
        if (container instanceof FrameLayout) {
            feedContainer = (FrameLayout) container;
        }
        requestAd(activity, adType, tag, callback, null);
    }

    /** Reward video. */
    public void requestRewardVideo(Activity activity, AdCallback callback, String tag, long appId) {
        requestAd(activity, key(), tag, callback, null);
    }

    /** Interstitial of the slot that the config names: loaded for that slot and answered as openAd answers. */
    public void showInterstitialAd(Context context, String posId, AdCallback callback) {
        // Needs an Activity. Any other context gets code 3 at once, with nothing loaded or
        // reported.
        if (context instanceof Activity) {
            // The wrapper is not kept here; its outcome reaches the caller only through the
            // callback built by interstitialShower.
            new InterstitialAdWrapper((Activity) context, posId, interstitialShower((Activity) context, posId, callback));
        } else {
            notifyStatus(callback, 3);
        }
    }

    // ---- the loaders AdConfigCallback picks by item type ----

    /** Type 4: an interstitial, the first that AdPreloader holds (or loads) for the config's slots. */
    public void openAd(final Activity activity, final String posId, String config, final AdCallback callback, int floorPrice, long startTime) {
        // The config string picks the slots; posId only labels the report when loading fails.
        AdPreloader.getInstance().loadInterstitial(activity, config, interstitialShower(activity, posId, callback), -1);
    }

    /** Shows a loaded interstitial: 1 shown, 4 clicked, 2 closed, 3 failed; all but the close reported. */
    private InterstitialAdWrapper.LoadCallback interstitialShower(final Activity activity, final String posId, final AdCallback callback) {
        // The SDK listener is attached before showAd so the show event is not missed. Events after
        // loading are reported under the loaded ad's posId, and a load failure under the requested
        // one.
        return new InterstitialAdWrapper.LoadCallback() {
            @Override public void onReady(final InterstitialAdWrapper ad) {
                ad.delegateListener = new IInterstitialAdListener() {
                    @Override public void onAdReady() { }
                    @Override public void onAdFailed(String msg) { failed(activity, ad.posId, 2, callback, -1, msg); }
                    @Override public void onAdFailed(int code, String msg) { failed(activity, ad.posId, 2, callback, code, msg); }
                    @Override public void onAdShow() { shown(activity, ad.posId, 2, callback, 1); }
                    @Override public void onAdClick() { shown(activity, ad.posId, 2, callback, 4); }
                    @Override public void onAdClose() { notifyStatus(callback, 2); }
                };
                ad.interstitialAd.showAd();
            }
            @Override public void onAdFailed(int code, String msg) { failed(activity, posId, 2, callback, code, msg); }
        };
    }

    /** Type 3: an interstitial video, the first that AdPreloader holds (or loads) for the config's slots. */
    public void startAd(final Activity activity, final String posId, String config, boolean preload, final AdCallback callback, int floorPrice, long startTime) {
        // Works like interstitialShower but with type 3. Play completion sends no code; only show,
        // click, close and failure reach the callback.
        AdPreloader.getInstance().loadInterstitialVideo(activity, config, new InterstitialVideoLoader.InterstitialLoadListener() {
            @Override public void onReady(final InterstitialVideoLoader ad) {
                ad.listener = new IInterstitialVideoAdListener() {
                    @Override public void onAdReady() { }
                    @Override public void onAdFailed(int code, String msg) { failed(activity, ad.placementId, 3, callback, code, msg); }
                    @Override public void onAdFailed(String msg) { failed(activity, ad.placementId, 3, callback, -1, msg); }
                    @Override public void onVideoPlayComplete() { }
                    @Override public void onAdClick() { shown(activity, ad.placementId, 3, callback, 4); }
                    @Override public void onAdShow() { shown(activity, ad.placementId, 3, callback, 1); }
                    @Override public void onAdClose() { notifyStatus(callback, 2); }
                };
                ad.ad.showAd();
            }
            @Override public void onAdFailed(int code, String msg) { failed(activity, posId, 3, callback, code, msg); }
        }, -1);
    }

    /** Type 5: a reward video, the first that AdPreloader holds (or loads) for the config's slots; code 6 when the reward is earned. */
    public void loadRewardAd(final Activity activity, final String posId, String config, final AdCallback callback, boolean preload, int floorPrice, long startTime) {
        // The start of playback, not onAdSuccess, counts as shown (code 1). The reward (6) and the
        // close (2) go only to the callback, with no report.
        AdPreloader.getInstance().loadBanner(activity, config, new RewardVideoAdLoader.RewardVideoCallback() {
            @Override public void onLoaded(final RewardVideoAdLoader ad) {
                ad.listener = new IRewardVideoAdListener() {
                    @Override public void onAdSuccess() { }
                    @Override public void onAdFailed(int code, String msg) { failed(activity, ad.placementId, 5, callback, code, msg); }
                    @Override public void onAdClick(long position) { shown(activity, ad.placementId, 5, callback, 4); }
                    @Override public void onVideoPlayStart() { shown(activity, ad.placementId, 5, callback, 1); }
                    @Override public void onVideoPlayComplete() { }
                    @Override public void onVideoPlayClose(long position) { notifyStatus(callback, 2); }
                    @Override public void onReward(Object... data) { notifyStatus(callback, 6); }
                };
                ad.rewardVideoAd.showAd();
            }
            @Override public void onAdFailed(int code, String msg) { failed(activity, posId, 5, callback, code, msg); }
        }, -1);
    }

    /** Type 2: a native ad, the first that AdPreloader holds (or loads) for the config's slots, shown into the banner container. */
    public void loadNativeAd(Activity activity, String posId, String config, AdCallback callback, int floorPrice, long startTime) {
        // feedContainer is read at this moment, so a container set later does not change this
        // load. true here and false in loadSplashAd choose between the container and the splash
        // activity.
        AdPreloader.getInstance().loadNative(activity, config, 1, new NativeAdvanceLoadCallback(this, callback, posId, activity, true, feedContainer), -1);
    }

    /** Type 8: a native splash on its own activity (AdLoadResultListener opens it with the loaded ad). */
    public void loadSplashAd(Activity activity, String posId, String config, AdCallback callback, int floorPrice, long startTime) {
        AdPreloader.getInstance().loadNative(activity, config, 1, new NativeAdvanceLoadCallback(this, callback, posId, activity, false, feedContainer), -1);
    }

    /** Type 10: a native ad shown over the game (same view as type 2, marked as played). */
    public void playAd(Activity activity, String posId, AdCallback callback, int floorPrice) {
        // Type 10 is marked before loading, so shouldBlockClose(10) is already false even if the
        // load then fails. An empty config string is passed to loadNativeAd.
        markShown(10);
        loadNativeAd(activity, posId, "", callback, floorPrice, SystemClock.elapsedRealtime());
    }

    /**
     * The callback comes first, then a report whose event equals the code, with error -1.
     */
    public void shown(Context context, String posId, int adType, AdCallback callback, int code) {
        notifyStatus(callback, code);
        reportResult(context, posId, "", "", "", adType, code, -1, "");
    }

    /**
     * The callback only ever sees 3; the SDK's error code and message go only into the report.
     */
    public void failed(Context context, String posId, int adType, AdCallback callback, int errorCode, String message) {
        notifyStatus(callback, 3);
        reportResult(context, posId, "", "", "", adType, 3, errorCode, message);
    }

    // ---- checks of the native ad views ----

    public boolean isLoopMode() { return loopMode; }
    public boolean isSplashEnabled() { return !offSwitches.splash; }
    public boolean isTypeEnabled(int type) { return !blockedTypes.contains(type); }
    /**
     * Also needs the instance-wide enabled flag that setFlag sets, which starts true.
     */
    public boolean isPlacementEnabled(int type) { return isTypeEnabled(type) && enabled; }
    public boolean isNativeEnabled(int type) { return isTypeEnabled(type); }
    /**
     * True only if the last requestFloating got x and y of zero or more and the type is not
     * blocked.
     */
    public boolean isFallbackEnabled(int type) { return useFloating && isTypeEnabled(type); }
    public boolean isPreloaded(int type) { return shownTypes.contains(type); }
    public void markShown(int type) { shownTypes.add(type); }
    /**
     * A close is blocked only while click protection is on and the type has not been marked shown;
     * markShown(type) lifts it for good.
     */
    public boolean shouldBlockClose(int type) { return isClickProtection(this) && !shownTypes.contains(type); }
    /**
     * null counts as short. For example, a title of 8 characters gives true and one of 9 gives
     * false.
     */
    public boolean isShortTitle(String title) { return title == null || title.length() <= 8; }
    /**
     * slot is read as a number list with the same separator toInts uses; an empty or null slot
     * gives false.
     */
    public boolean isChecked(String slot, int type) { return !TextUtils.isEmpty(slot) && toInts(slot).contains(type); }
    public static String getPrimarySlot(AdConfig c) { return c.primaryQueue.getConfig(); }
    public static String getSecondarySlot(AdConfig c) { return c.secondaryQueue.getConfig(); }
    public static void recordView(AdConfig c, View view) { c.lastView = view; }
    public static void setFlag(AdConfig c, boolean enabled) { c.enabled = enabled; }
    public static void setDelay(AdConfig c, int delay) { c.delay = delay; }
    public void setAdReady(boolean ready) { adReady = ready; }
    public void setFinished(boolean finished) { this.finished = finished; }
    /**
     * Non-positive values fall back, so a closeSizeDip of 0 or -2 returns defaultDip.
     */
    public int getCloseSizeDip(int defaultDip) { return closeSizeDip > 0 ? closeSizeDip : defaultDip; }

    /** The same ad (slot, key, material and click type) as the one shown last is not shown twice in a row. */
    public boolean checkDuplicate(Activity activity, String adId, String adKey, String material, int clickType) {
        // For example, id A, key K, material M and click type 1 give "AKM1". A second call with
        // the same four returns true; a call with click type 2 returns false and becomes the new
        // reference. So A, B, A never counts as a repeat.
        String current = adId + adKey + material + clickType;
        boolean duplicate = current.equals(slotId);
        slotId = current;
        return duplicate;
    }

    /** The native ad loaded last is shown in the floating popup (when there is one) instead of the container. */
    public boolean showNativeAd(Activity activity, String posId, String appName, String iconUrl, int actionType) {
        // Returns false without showing anything when the last requestFloating had no coordinates
        // or no popup exists, leaving the caller to use the container.
        if (!useFloating || adPopup == null) {
            return false;
        }
        adPopup.show(floatingView(activity, posId, appName, iconUrl, actionType));
        return true;
    }

    /** The native ad loaded last is shown in a floating view on the activity's window, at the config's position. */
    public boolean showFloatAd(Activity activity, String posId, String appName, String iconUrl, int actionType) {
        // A new root is built and added to the decor view on each call. setDragListener lets the
        // root pass drags to the ad view.
        BaseFloatingView floatingRoot = new BaseFloatingView(activity, null);
        DraggableAdView view = floatingView(activity, posId, appName, iconUrl, actionType);
        floatingRoot.addView(view);
        floatingRoot.setDragListener(view);
        // Any gravity of 0 or below, the unset case included, falls back to TOP|RIGHT; a positive
        // configured value is used as given.
        int gravity = defaultFloatPosition.getGravity() > 0 ? defaultFloatPosition.getGravity() : Gravity.TOP | Gravity.RIGHT;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(floatingRoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return true;
    }

    /** The floating view of the native ad loaded last; its close is reported (event 2) before the view goes. */
    private DraggableAdView floatingView(final Activity activity, final String posId, final String appName, final String iconUrl, final int actionType) {
        // draggableAdView is replaced on every call and bound to whatever lastAdData holds now.
        draggableAdView = new DraggableAdView(activity);
        draggableAdView.bindAd(lastAdData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports type 14 with event 2, putting appName in the title slot, iconUrl in the
                // material slot and actionType in the error-code slot.
                reportResult(activity, posId, appName, iconUrl, "", 14, 2, actionType, "");
            }
        });
        return draggableAdView;
    }

    public void dismissAd(Activity activity) {
        // lastView is cleared after removal, so a second dismiss passes null to removeView.
        AdNetworkController.removeView(lastView);
        lastView = null;
    }

    /** Loads the native ads of the config's native placement into AdPreloader, where loadNativeAd takes them. */
    public void loadAds(Context context, LoadCallback callback) {
        // Does nothing when no native placement is configured. Otherwise preloadCount ads are
        // requested with no load callback, and loadNativeAd takes them later.
        if (!TextUtils.isEmpty(getNativePlacement(this))) {
            AdPreloader.getInstance().loadNative(context, getNativePlacement(this), preloadCount, null, -1);
        }
    }

    /** Hands a slot config to its listener: the primary and secondary slot configs go into their queues. */
    public void loadConfig(Context context, String config, AdLoadListener listener) {
        // The config reaches the listener unchanged and synchronously, on the caller's thread.
        listener.onConfigLoaded(config);
    }
}
