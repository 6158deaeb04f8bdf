/*
 * Exposes static entry points that check each ad request against the shared AdConfig singleton
 * (AdConfig.Holder.INSTANCE) and then pass it to that singleton's request methods. Most loaders
 * check a per-format off switch and isBlocked with a format number. When refused, they report code
 * 3 to the AdCallback and make no request; several also throttle through RequestThrottle or
 * lastRequestTime. The interval getters derive randomized delays from values stored on AdConfig
 * and write normalized values back, so later calls see the adjusted base. init is meant to run
 * once per application, fetchRemoteConfig applies cached settings and then fetches remote ones,
 * and finishPendingInits replays SDK initializations that were parked in holder singletons.
 */
package com.welrera.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.oppo.oppo.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.privacy.PrivacyCallBack;
import com.game.privacy.PrivacyManager;
import com.ixtavio.cmn.mob.ads.AdSource;
import com.ixtavio.cmn.mob.ads.KvCacheManager;
import com.ixtavio.cmn.mob.ads.DisplayUtils;
import com.ixtavio.cmn.mob.ads.AppLifecycleCallbacks;
import com.ixtavio.cmn.mob.ads.RemoteConfigHandler;
import com.ixtavio.cmn.mob.ads.KsCreatorHolder;
import com.ixtavio.cmn.mob.ads.ConfigResponseHandler;
import com.ixtavio.cmn.mob.ads.TtAdInitializer;
import com.ixtavio.cmn.mob.ads.GdtCreatorHolder;
import com.ixtavio.cmn.mob.ads.DeviceInfoJson;
import com.ixtavio.cmn.mob.ads.AdRateTracker;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.OaidUtil;
import com.ixtavio.cmn.mob.ads.ConfigRequest;
import com.ixtavio.cmn.mob.ads.RequestThrottle;
import com.ixtavio.cmn.mob.ads.FileDeleter;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.ixtavio.cmn.mob.ads.ConfigManager;
import com.ixtavio.mobad.activity.OppoSplashActivity;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.gdt.GdtAdCreator;
import com.ixtavio.mobad.mobks.KsAdCreator;
import com.ixtavio.mobad.tt.PangolinAdCreator;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 广告相关的静态入口。
 */
public final class AdFacade {

    /**
     * Set by init on its first call so that later calls return at once. It is a plain static with
     * no locking, so the once-only guard relies on init being called from one thread.
     */
    public static boolean initialized;
    /**
     * Elapsed-realtime stamp of the interstitial request started by loadInterstitialThrottled,
     * where 0 means none is outstanding. It is volatile because the guarded callback clears it
     * from whatever thread the ad layer reports on.
     */
    public static volatile long lastRequestTime;

    static {
        // Runs once when the class loads, starting with init not yet done and no interstitial
        // outstanding.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        initialized = false;
        lastRequestTime = 0L;
    }

    /**
     * Pauses the banner, fallback and feed views only when the config's pauseBanners flag is set;
     * otherwise it does nothing. Each call passes false to AdConfig.
     */
    public static void pauseAds() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        if (config.pauseBanners) {
            config.pauseBanner(false);
            config.pauseFallback(false);
            config.pauseFeed(false);
        }
    }

    /**
     * Passes false to the shared config's sound setting, so ads started afterwards read sound as
     * off.
     */
    public static void muteAds() {
        AdConfig.Holder.INSTANCE.setSound(false);
    }

    /**
     * Mirror of pauseAds: the three views resume only when pauseBanners is set, each with false
     * passed to AdConfig.
     */
    public static void resumeAds() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        if (config.pauseBanners) {
            config.resumeBanner(false);
            config.resumeFallback(false);
            config.resumeFeed(false);
        }
    }

    /**
     * 加载 Banner 广告。
     *
     * @param activity 宿主 Activity
     * @param callback 广告状态回调
     */
    public static void loadBanner(Activity activity, AdCallback callback, String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Format number 5 is the block key here. If the banner switch is off or that format is
        // blocked, no request is made and the callback gets code 3.
        if (!config.offSwitches.isBannerOff() && !config.isBlocked(5)) {
            config.requestInPopup(activity,
                    StringDecoder.decode(new byte[]{}, new byte[]{}), callback, recoveryTag,
                    appId);
            return;
        }
        // Refusal path: code 3 is the code every gate in this class reports when it declines a
        // request.
        callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 加载插屏广告，带重复请求保护。
     *
     * 防刷逻辑：
     * - 10 秒内不允许重复请求
     * - 防重复回调：同一结果码只回调一次
     *
     * @param activity 宿主 Activity
     * @param callback 广告状态回调
     */
    public static void loadInterstitialThrottled(Activity activity, AdCallback callback,
                                                  String recoveryTag, long appId) {
        // Wraps the caller's callback so that each result code reaches it at most once per
        // request. Any result also clears lastRequestTime, which lets the next request through
        // without waiting out the 10-second window.
        AdCallback guardedCallback = new AdCallback() {
            // Codes already forwarded. The list doubles as the lock, so two threads delivering the
            // same code cannot both pass the contains check.
            public final List<Integer> firedResults = new ArrayList<>();

            @Override
            public void result(int code, String message) {
                // Cleared before the duplicate check, so even a repeated code ends the throttle
                // window.
                AdFacade.lastRequestTime = 0L;
                synchronized (firedResults) {
                    if (firedResults.contains(code)) {
                        return;
                    }
                    firedResults.add(code);
                    callback.result(code, message);
                }
            }
        };

        AdConfig config = AdConfig.Holder.INSTANCE;
        if (!config.offSwitches.isInterstitialOff() && !config.isBlocked(2)) {
            // Refuses only while an earlier request is still unanswered and less than 10000 ms
            // old. For example, with a request started at 50000 ms, a call at 57000 ms is refused
            // and a call at 60000 ms goes through.
            if (lastRequestTime > 0L && SystemClock.elapsedRealtime() - lastRequestTime < 10000L) {
                // The toast is posted to the UI thread because this method may be called from
                // another thread.
                activity.runOnUiThread(() ->
                        Toast.makeText(activity, StringDecoder.decode(new byte[]{}, new byte[]{}),
                                Toast.LENGTH_SHORT).show());
                // Refusals report 3 and then 8 directly to the raw callback, outside the once-only
                // wrapper.
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                callback.result(8, StringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            // Stamped before the request starts, so a second call arriving while this one is in
            // flight gets throttled.
            lastRequestTime = SystemClock.elapsedRealtime();
            config.requestInterstitial(activity, guardedCallback, recoveryTag, appId);
            return;
        }
        // The same 3-then-8 pair reports that the switch or block number 2 stopped the request.
        callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.result(8, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /** 获取广告延迟配置，广告未启用时返回 0 */
    public static int getAdDelay() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // adDelay is returned as stored, with no clamping or randomization.
        return !config.isAdsEnabled() ? 0 : config.adDelay;
    }

    /**
     * 获取广告刷新间隔（毫秒）。
     * 不足 10 秒的配置会被替换为 10~20 秒的随机值，结果在配置值的一半到一倍半之间随机；
     * 首次得到正值时返回固定 5000。
     */
    public static int getRefreshInterval() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // A negative refreshInterval means it has not been derived yet. It is computed once as
        // getMultiplier() × refreshBase and stored, and it stays negative when refreshBase is not
        // positive.
        if (config.refreshInterval < 0) {
            int base = config.refreshBase;
            if (base > 0) {
                config.refreshInterval = config.getMultiplier() * base;
            }
        }
        int interval = -1;
        int configured = config.refreshInterval;
        if (configured > 0) {
            // A stored value under 10000 is replaced, and saved, with 10000 plus a random amount
            // below 10000. The new value is always at least 10000, so this replacement happens
            // only once.
            if (configured < 10000) {
                config.refreshInterval = (int) (Math.random() * 10.0 * 1000.0) + 10000;
            }
            interval = config.refreshInterval;
            int half = interval / 2;
            if (half > 0) {
                // nextInt(half * 2) + half spans half to 3 × half − 1. For example, 30000 gives
                // half 15000 and a result from 15000 to 44999; integer division drops 1 ms from
                // odd values.
                interval = new Random().nextInt(half * 2) + half;
            }
        }
        // Only the first positive result is replaced by 5000. The flag lives on the shared config,
        // so this happens once per config instance, not once per caller; a non-positive setting
        // keeps −1.
        if (interval > 0 && !config.firstRefreshDone) {
            config.firstRefreshDone = true;
            interval = 5000;
        }
        return interval;
    }

    /** 获取重试间隔（毫秒），未配置时返回 -1 */
    public static int getRetryInterval() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Same derivation as the refresh getter, using retryBase and retryDelay: a negative delay
        // becomes getMultiplier() × retryBase once retryBase is positive.
        if (config.retryDelay < 0) {
            int base = config.retryBase;
            if (base > 0) {
                config.retryDelay = config.getMultiplier() * base;
            }
        }
        int configured = config.retryDelay;
        int interval;
        if (configured > 0) {
            // Values under 10000 are replaced persistently. For example, 20000 is kept and then
            // yields a random value from 10000 to 29999; unlike the refresh getter, there is no
            // first-call 5000 override.
            if (configured < 10000) {
                config.retryDelay = (int) (Math.random() * 10.0 * 1000.0) + 10000;
            }
            interval = config.retryDelay;
            int half = interval / 2;
            if (half > 0) {
                interval = new Random().nextInt(half * 2) + half;
            }
        } else {
            interval = -1;
        }
        return interval;
    }

    public static String getAppKey() {
        return AdConfig.Holder.INSTANCE.appKey;
    }

    /** 将配置的字符串拆分为列表 */
    public static List<String> getKeyList() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        ArrayList<String> list = new ArrayList<>();
        // Returns a new list on each call, empty when keyList is empty. The separator is a decoded
        // string passed to String.split, which treats it as a regular expression and drops
        // trailing empty entries.
        if (!TextUtils.isEmpty(config.keyList)) {
            String[] keys = config.keyList.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (keys != null && keys.length > 0) {
                list.addAll(Arrays.asList(keys));
            }
        }
        return list;
    }

    /** 获取 Banner 轮播间隔（毫秒），未配置时返回 -1 */
    public static int getBannerInterval() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // No base-times-multiplier derivation here: a non-positive bannerRefreshInterval returns
        // −1 directly. Values under 10000 are replaced persistently as in the other getters; for
        // example, 12000 yields a random value from 6000 to 17999.
        int configured = config.bannerRefreshInterval;
        int interval;
        if (configured > 0) {
            if (configured < 10000) {
                config.bannerRefreshInterval = (int) (Math.random() * 10.0 * 1000.0) + 10000;
            }
            interval = config.bannerRefreshInterval;
            int half = interval / 2;
            if (half > 0) {
                interval = new Random().nextInt(half * 2) + half;
            }
        } else {
            interval = -1;
        }
        return interval;
    }

    public static boolean isSameSource() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        AdSource current = config.source;
        // True only when both sources are set and their getName results match. Objects.equals also
        // counts two null names as equal.
        return current != null && config.otherSource != null
                && Objects.equals(current.getName(), config.otherSource.getName());
    }

    /** 判断 Banner 视图是否已挂到界面上 */
    public static boolean isBannerShowing(Context context) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Off the main thread this returns false without touching any View. On it, the result is
        // true if the banner view has a parent, or else if the fallback view does; any Throwable
        // yields false.
        if (AppUtils.isMainThread()) {
            try {
                View bannerView = config.bannerView;
                if (bannerView == null || bannerView.getParent() == null) {
                    View fallbackView = config.fallbackView;
                    if (fallbackView == null) {
                        return false;
                    }
                    if (fallbackView.getParent() == null) {
                        return false;
                    }
                }
                return true;
            } catch (Throwable ignored) {}
        }
        return false;
    }

    public static boolean isFeedShowing() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        try {
            FrameLayout feedContainer = config.feedContainer;
            // True when the feed container has a parent, or whenever the config's ܖ field is
            // non-null, whatever the container's state. && binds tighter than ||.
            return feedContainer != null && feedContainer.getParent() != null || config.ܖ != null;
        } catch (Throwable ignored) {}
        return false;
    }

    /**
     * 应用级初始化，只执行一次。
     */
    public static void init(Application application, Class<?> launcherEntry, MarkerInterface listener) {
        // The guard is set before any work, so init never runs a second time, even if a step after
        // it throws.
        if (initialized) {
            return;
        }
        initialized = true;

        // The listener is stored on the lifecycle singleton before that singleton is registered
        // with the application.
        AdRateTracker.getInstance().init(application);
        AppLifecycleCallbacks.getInstance().marker = listener;
        application.registerActivityLifecycleCallbacks(AppLifecycleCallbacks.getInstance());
        Map<String, Boolean> appFlags = AppUtils.installedApps;

        // 通过反射取得单例并把其布尔字段置为 true
        try {
            // Looks up a class by a decoded name and calls its no-argument static getter for the
            // instance. It then sets a decoded-name boolean field on that instance to true. Any
            // failure, including the class being absent, is swallowed.
            Class<?> targetClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Method instanceGetter = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            instanceGetter.setAccessible(true);
            Object instance = instanceGetter.invoke(null);
            Field flagField = targetClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Throwable ignored) {}

        try {
            // Works on a decoded-name directory under the app's files dir. An existing writable
            // directory is deleted recursively and then recreated.
            File sandbox = new File(application.getFilesDir(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (sandbox.exists() && sandbox.canWrite()) {
                FileDeleter.deleteRecursively(sandbox);
            }
            if (!sandbox.exists()) {
                if (sandbox.mkdirs()) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    sandbox.getAbsolutePath();
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // The directory is left readable but not writable or executable, and each entry in it
            // is made unreadable, unwritable and non-executable. Passing false for ownerOnly
            // applies this to all users. A directory that was not writable keeps its old entries;
            // a null listFiles result throws inside the try and is swallowed.
            if (sandbox.exists() && sandbox.isDirectory()) {
                sandbox.setReadable(true, false);
                sandbox.setWritable(false, false);
                sandbox.setExecutable(false, false);
                for (File entry : sandbox.listFiles()) {
                    entry.setReadable(false, false);
                    entry.setWritable(false, false);
                    entry.setExecutable(false, false);
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * 先应用本地已有配置，再在后台线程拉取配置。
     *
     * @param activity 宿主 Activity
     * @param callback 配置完成回调
     */
    public static void fetchRemoteConfig(Activity activity, ConfigCallback callback) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        String cachedConfig = KvCacheManager.getInstance()
                .getString(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean appliedCached;
        // Cached settings are applied synchronously only in the main process. appliedCached tells
        // the result handler whether that has already happened.
        if (!TextUtils.isEmpty(cachedConfig) && AppUtils.isMainProcess(activity)) {
            config.applyConfig(cachedConfig, callback);
            appliedCached = true;
        } else {
            appliedCached = false;
        }
        // The body carries decoded keys and values, the device info when DeviceInfoJson returns
        // non-empty text, and the current Unix time in seconds. If building it throws, requestBody
        // stays the empty string and the request is still sent.
        JSONObject request = new JSONObject();
        String requestBody = "";
        try {
            request.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            request.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String deviceInfo = DeviceInfoJson.build(activity);
            if (!TextUtils.isEmpty(deviceInfo)) {
                request.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceInfo);
            }
            request.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    System.currentTimeMillis() / 1000L);
            requestBody = request.toString();
        } catch (Throwable ignored) {}
        RemoteConfigHandler resultHandler = new RemoteConfigHandler(config, activity, appliedCached, callback);
        // The network request runs on the shared executor. A rejected submission is swallowed,
        // leaving only the cached settings applied, if any.
        ExecutorService executor = ExecutorHolder.executor;
        try {
            executor.execute(new ConfigRequest(activity, requestBody, resultHandler));
        } catch (Throwable ignored) {}
    }

    /**
     * 需要时弹出隐私协议，否则直接视为已同意。
     */
    public static void requestPrivacyAgreement(Activity activity, PrivacyCallBack callback) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // When no dialog is needed, the callback gets true synchronously and privacySkipped
        // records that no dialog was shown.
        if (config.showsPrivacyDialog(activity)) {
            PrivacyManager.getInstance().showPrivacyDialog(activity, callback);
        } else {
            callback.result(true);
            config.privacySkipped = true;
        }
    }

    public static boolean isWithinLimit() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // With no positive withinLimitMillis the result is true; otherwise RequestThrottle decides
        // for a decoded key over that window in milliseconds.
        return config.withinLimitMillis > 0
                ? RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), config.withinLimitMillis)
                : true;
    }

    public static boolean canShow(Context context, int formatId) {
        // Delegates to formatAllows with true as the third argument.
        return AdConfig.Holder.INSTANCE.formatAllows(context, formatId, true);
    }

    public static boolean canShowAt(int sceneType) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // An empty sceneTypes setting allows every scene; otherwise listAllows checks the scene
        // against that list, again with true as the third argument.
        if (TextUtils.isEmpty(config.sceneTypes)) {
            return true;
        }
        return config.listAllows(config.sceneTypes, sceneType, true);
    }

    public static boolean isLimited() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // alwaysLimited short-circuits. Otherwise limitSeconds is converted to milliseconds (30
        // becomes 30000) and passed to RequestThrottle under a decoded key.
        return config.alwaysLimited
                || (config.limitSeconds > 0L
                && RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}),
                config.limitSeconds * 1000L));
    }

    /**
     * 根据参数与当前调用栈做判断。
     * 开关关闭或 Android 10 及以上时返回 false。
     */
    public static boolean isInvokedByAdSdk(String className) {
        // Returns false on API 29 and above, or when checkAdSdkCaller is off. It also returns
        // false unless className equals one decoded name; only then does it search the current
        // stack trace text for either of two decoded markers.
        if (!AdConfig.Holder.INSTANCE.checkAdSdkCaller
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        String stack = Log.getStackTraceString(new Throwable());
        if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(className)) {
            return false;
        }
        return stack.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || stack.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean isAdEnabled() {
        return AdConfig.Holder.INSTANCE.isAdsEnabled();
    }

    /**
     * 补做各 SDK 挂起的初始化。
     * 来源配置中带有对应特征时跳过该 SDK。
     */
    public static void finishPendingInits(Context context,
                                   boolean tt, boolean gdt, boolean mobks) {
        try {
            // The alliance string can veto each SDK. When it is non-empty and either ads are
            // enabled or it contains a decoded marker, a lower-cased match on each SDK's decoded
            // marker clears that SDK's flag. A failure keeps whichever flags were already cleared.
            String alliance = AdConfig.Holder.INSTANCE.alliance;
            if (!TextUtils.isEmpty(alliance)
                    && (isAdEnabled() || alliance.contains(StringDecoder.decode(new byte[]{}, new byte[]{})))) {
                String src = alliance.toLowerCase();
                if (src.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    tt = false;
                }
                if (src.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    gdt = false;
                }
                if (src.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    mobks = false;
                }
            }
        } catch (Throwable ignored) {}

        // 头条 SDK
        if (tt && TTAdSdk.getAdManager() != null) {
            // The Pangolin path also needs TTAdSdk.getAdManager() to be non-null. The holder is
            // marked initialized even when nothing is cached; cached slots 1 to 5 are replayed
            // through init, with the given context in place of slot 0.
            ConfigManager ttHolder = ConfigManager.getInstance();
            try {
                ttHolder.initialized = true;
                Object[] pendingArgs = ttHolder.cache;
                if (pendingArgs != null) {
                    PangolinAdCreator initializer = ttHolder.listener;
                    if (initializer != null) {
                        initializer.init(context,
                                (String) pendingArgs[1], (String) pendingArgs[2],
                                (String) pendingArgs[3],
                                ((Boolean) pendingArgs[4]).booleanValue(),
                                (SdkInitCallback) ttHolder.cache[5]);
                    }
                }
            } catch (Throwable ignored) {}
        }
        // GDT replay is done by reflection on a decoded method name with the signature (Context,
        // String, String, String, boolean, SdkInitCallback). It runs only when a listener exists
        // and exactly six arguments were stored.
        if (gdt) {
            GdtCreatorHolder gdtHolder = GdtCreatorHolder.getInstance();
            try {
                gdtHolder.initialized = true;
                GdtAdCreator target = gdtHolder.listener;
                if (target != null) {
                    Object[] pendingArgs = gdtHolder.args;
                    if (pendingArgs != null && pendingArgs.length == 6) {
                        Method m = target.getClass().getDeclaredMethod(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                Context.class, String.class, String.class,
                                String.class, boolean.class,
                                SdkInitCallback.class);
                        m.setAccessible(true);
                        Object[] storedArgs = gdtHolder.args;
                        // A fresh array is built so that the current context replaces stored slot
                        // 0 while slots 1 to 5 are passed unchanged.
                        Object[] invokeArgs = new Object[6];
                        invokeArgs[0] = context;
                        invokeArgs[1] = storedArgs[1];
                        invokeArgs[2] = storedArgs[2];
                        invokeArgs[3] = storedArgs[3];
                        invokeArgs[4] = storedArgs[4];
                        invokeArgs[5] = storedArgs[5];
                        m.invoke(gdtHolder.listener, invokeArgs);
                    }
                }
            } catch (Throwable ignored) {}
        }
        // MobKS
        if (mobks) {
            // Same reflective replay for the MobKS holder, using its client and pending fields;
            // any failure is swallowed after initialized is set.
            KsCreatorHolder mobksHolder = KsCreatorHolder.getInstance();
            try {
                mobksHolder.initialized = true;
                KsAdCreator target = mobksHolder.client;
                if (target != null) {
                    Object[] pendingArgs = mobksHolder.pending;
                    if (pendingArgs != null && pendingArgs.length == 6) {
                        Method m = target.getClass().getDeclaredMethod(
                                StringDecoder.decode(new byte[]{}, new byte[]{}),
                                Context.class, String.class, String.class,
                                String.class, boolean.class,
                                SdkInitCallback.class);
                        m.setAccessible(true);
                        Object[] storedArgs = mobksHolder.pending;
                        Object[] invokeArgs = new Object[6];
                        invokeArgs[0] = context;
                        invokeArgs[1] = storedArgs[1];
                        invokeArgs[2] = storedArgs[2];
                        invokeArgs[3] = storedArgs[3];
                        invokeArgs[4] = storedArgs[4];
                        invokeArgs[5] = storedArgs[5];
                        m.invoke(mobksHolder.client, invokeArgs);
                    }
                }
            } catch (Throwable ignored) {}
        }
    }

    /**
     * 在指定位置展示广告。
     *
     * @param activity     宿主 Activity
     * @param callback     广告状态回调
     * @param recoveryTag  救援标签
     * @param defaultGravity 未配置位置时使用的 Gravity 位置
     * @param appId        App ID
     */
    public static void showWithPosition(Activity activity, AdCallback callback,
            String recoveryTag, int defaultGravity, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Floating ads use block number 9. The callback may be null here and is checked before the
        // code-3 report.
        if (config.offSwitches.isFloatingOff() || config.isBlocked(9)) {
            if (callback != null) {
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // 确定位置：配置值优先，其次使用参数
        int position = config.floatGravity;
        // Position is taken from config.floatGravity, then from the config's default position,
        // then from defaultGravity; 0 or below counts as unset at each step.
        if (position <= 0) {
            position = config.defaultFloatPosition.getGravity();
        }
        if (position <= 0) {
            position = defaultGravity;
        }
        // 计算控件显示坐标
        int posX = -1, posY = -1;
        try {
            // Uses the visible display frame and falls back, per axis, to the real display metrics
            // when the frame's width or height is not positive.
            Rect dst = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(dst);
            int scrW = dst.width(), scrH = dst.height();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            if (scrW <= 0) {
                scrW = dm.widthPixels;
            }
            if (scrH <= 0) {
                scrH = dm.heightPixels;
            }
            // Right-side gravities put x at the width minus dpToPx(79), and left-side ones put x
            // at dpToPx(14). y is a quarter, a half or three quarters of the height; for example,
            // with height 2000, BOTTOM|RIGHT gives y = 2000 − 500 = 1500.
            switch (position) {
                case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
                    posX = scrW - DisplayUtils.dpToPx(activity, 79.0F);
                    posY = scrH / 2;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                    posX = scrW - DisplayUtils.dpToPx(activity, 79.0F);
                    posY = scrH / 4;
                    break;
                case Gravity.BOTTOM | Gravity.RIGHT:
                    posX = scrW - DisplayUtils.dpToPx(activity, 79.0F);
                    posY = scrH - scrH / 4;
                    break;
                case Gravity.LEFT | Gravity.CENTER_VERTICAL:
                    posX = DisplayUtils.dpToPx(activity, 14.0F);
                    posY = scrH / 2;
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                    posX = DisplayUtils.dpToPx(activity, 14.0F);
                    posY = scrH - scrH / 4;
                    break;
                case Gravity.TOP | Gravity.LEFT:
                    posX = DisplayUtils.dpToPx(activity, 14.0F);
                    posY = scrH / 4;
                    break;
                default:
                    // Any other gravity, and any failure above, leaves x and y at −1, while the
                    // chosen position is still passed to requestFloating.
                    posX = -1;
                    posY = -1;
                    break;
            }
        } catch (Throwable ignored) {}
        AdConfig.Holder.INSTANCE.requestFloating(activity, callback, recoveryTag,
                posX, posY, position, appId);
    }

    /**
     * 展示开屏广告。
     *
     * @param activity      宿主 Activity
     * @param useOppoSplash 是否优先尝试 OPPO 开屏
     * @param callback      广告状态回调
     * @param recoveryTag   救援标签
     * @param appId         App ID
     */
    public static void showSplash(Activity activity, boolean useOppoSplash,
            AdCallback callback, String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Splash ads use block number 10, and callback may be null throughout this method.
        if (config.offSwitches.isSplashOff() || config.isBlocked(10)) {
            if (callback != null) {
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // 尝试展示 OPPO 开屏
        if (config.oppoSplash && useOppoSplash) {
            // With both oppoSplash and useOppoSplash set, the splash runs in OppoSplashActivity
            // instead of AdConfig. The callback is handed over through that activity's static
            // sAdCallback field rather than in the Intent.
            if (!config.offSwitches.isSplashOff() && !config.isBlocked(10)) {
                // Throttled to one splash per 3000 ms under a decoded key; a throttled call
                // reports code 3.
                if (RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000L)) {
                    OppoSplashActivity.sAdCallback = callback;
                    Intent intent = new Intent(activity, OppoSplashActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    extras.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), recoveryTag);
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                    // Zero enter and exit animations make the splash activity appear without a
                    // transition.
                    activity.overridePendingTransition(0, 0);
                } else {
                    if (callback != null) {
                        callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            } else {
                if (callback != null) {
                    callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
            return;
        }
        // 默认开屏
        if (RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000L)) {
            // The default path uses the same 3000 ms throttle and passes the recovery tag through
            // to requestSplash.
            config.requestSplash(activity, recoveryTag, callback, appId);
        } else {
            if (callback != null) {
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 请求开屏广告。
     *
     * @param activity  宿主 Activity
     * @param callback  广告状态回调
     * @param appId     App ID
     */
    public static void requestSplash(Activity activity, AdCallback callback,
            long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Same gates and throttle as showSplash, but it always goes through requestSplashByType
        // with a decoded type and an empty recovery tag.
        if (config.offSwitches.isSplashOff() || config.isBlocked(10)) {
            if (callback != null) {
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000L)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            config.requestSplashByType(activity, StringDecoder.decode(new byte[]{}, new byte[]{}),
                    "", callback, appId);
        } else {
            if (callback != null) {
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * 带救援标签请求开屏类广告。
     *
     * @param activity     宿主 Activity
     * @param callback     广告状态回调
     * @param recoveryTag  救援标签
     * @param appId        App ID
     */
    public static void requestSplashWithTag(Activity activity, AdCallback callback,
            String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Checked against block number 14 rather than 10, and the callback must be non-null
        // because every refusal calls it directly.
        if (config.offSwitches.isSplashOff() || config.isBlocked(14)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (!RequestThrottle.isAllowed(StringDecoder.decode(new byte[]{}, new byte[]{}), 3000L)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        config.requestSplashByType(activity, StringDecoder.decode(new byte[]{}, new byte[]{}),
                recoveryTag, callback, appId);
    }

    /**
     * 请求广告视图并填充到父容器中，必要时先申请权限。
     *
     * @param activity     宿主 Activity
     * @param container    广告视图父容器
     * @param callback     广告状态回调
     * @param recoveryTag  救援标签
     * @param appId        App ID
     */
    public static void loadBannerView(Activity activity, ViewGroup container,
            AdCallback callback, String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Banner views use block number 0, and the callback must be non-null.
        if (config.offSwitches.isBannerViewOff() || config.isBlocked(0)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Permissions are asked for only when ads are enabled and askPermissions is set. The
        // request is asynchronous, so the banner request below proceeds without waiting for the
        // user's answer.
        if (isAdEnabled() && config.askPermissions) {
            requestPermissions(activity);
        }
        // formatAllows for format 0 is a second gate after isBlocked; failing it reports code 3.
        if (config.formatAllows(activity, 0, true)) {
            config.requestBanner(activity,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    container, callback, recoveryTag, appId);
        } else {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 请求广告视图并填充到父容器中（不申请权限）。
     *
     * @param activity     宿主 Activity
     * @param container    广告视图父容器
     * @param callback     广告状态回调
     * @param recoveryTag  救援标签
     * @param appId        App ID
     */
    public static void loadBannerViewSimple(Activity activity, ViewGroup container,
            AdCallback callback, String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Same gates as loadBannerView but never asks for permissions.
        if (config.offSwitches.isBannerViewOff() || config.isBlocked(0)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        if (config.formatAllows(activity, 0, true)) {
            config.requestBanner(activity,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    container, callback, recoveryTag, appId);
        } else {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /** 从给定位置中随机选择一个展示广告，未给位置时不指定坐标 */
    public static void showRandomPosition(Activity activity, AdCallback callback,
            String recoveryTag, long appId, int... positions) {
        try {
            if (positions != null && positions.length > 0) {
                int count = positions.length;
                // nextInt(100) % count picks the index. With 3 positions, index 0 comes from 34 of
                // the 100 values and indexes 1 and 2 from 33 each, so the choice is close to
                // uniform but not exact.
                int index = new Random().nextInt(100) % count;
                if (index < 0 || index >= count) {
                    index = 0;
                }
                showWithPosition(activity, callback, recoveryTag,
                        positions[index], appId);
            } else {
                // With no positions, the floating request is made with −1 for x, y and gravity,
                // after the same switch and block-9 gates as showWithPosition.
                AdConfig config = AdConfig.Holder.INSTANCE;
                if (!config.offSwitches.isFloatingOff() && !config.isBlocked(9)) {
                    config.requestFloating(activity, callback, recoveryTag,
                            -1, -1, -1, appId);
                } else {
                    callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including one from showWithPosition, becomes a code-3 result on the
            // callback.
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void showReward(Activity activity, AdCallback callback,
            String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Rewarded video shares the video switch and block number 2 with loadDraw, loadVideo and
        // the interstitial.
        if (config.offSwitches.isVideoOff() || config.isBlocked(2)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        config.requestRewardVideo(activity, callback, recoveryTag, appId);
    }

    public static void loadDraw(Activity activity, AdCallback callback,
            String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        if (config.offSwitches.isVideoOff() || config.isBlocked(2)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Goes through requestInPopup with a decoded type, like loadBanner and loadVideo.
        config.requestInPopup(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}), callback,
                recoveryTag, appId);
    }

    public static void loadVideo(Activity activity, AdCallback callback,
            String recoveryTag, long appId) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        if (config.offSwitches.isVideoOff() || config.isBlocked(2)) {
            callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Same gates as loadDraw; only the decoded type string passed to requestInPopup differs.
        config.requestInPopup(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}), callback,
                recoveryTag, appId);
    }

    /** 获取设备标识，出错时返回空字符串 */
    public static String getDeviceId(Context context) {
        try {
            return OaidUtil.getOaid(context);
        } catch (Throwable e) {
            return "";
        }
    }

    public static void showDefaultInterstitial(Activity activity) {
        // Uses a decoded default tag and a null callback; showInterstitial checks for null before
        // its refusal report.
        showInterstitial(activity, StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    /** 展示插屏广告，标签为空时使用默认标签 */
    public static void showInterstitial(Activity activity, String recoveryTag,
            AdCallback callback) {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Only the show-interstitial switch is checked here, not isBlocked. Otherwise placement
        // settings are requested under the tag, or under a decoded default when the tag is empty,
        // and ConfigResponseHandler receives the answer together with the callback and activity.
        if (config.offSwitches.isShowInterstitialOff()) {
            if (callback != null) {
                callback.result(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        config.askPlacementConfig(activity,
                TextUtils.isEmpty(recoveryTag)
                        ? StringDecoder.decode(new byte[]{}, new byte[]{})
                        : recoveryTag,
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new ConfigResponseHandler(config, callback, activity));
    }

    /**
     * 检查并申请尚未授予的权限（请求码 100）。
     */
    public static void requestPermissions(Activity activity) {
        try {
            ArrayList<String> missing = new ArrayList<>();

            // One permission is checked only below API 29, one only when shouldAskPermissions is
            // true, and one on every call. Nothing is requested when all are granted, and results
            // come back to the activity's onRequestPermissionsResult with request code 100.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                    ContextCompat.checkSelfPermission(activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{})) !=
                            PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (AdConfig.getInstance().shouldAskPermissions() &&
                    ContextCompat.checkSelfPermission(activity,
                            StringDecoder.decode(new byte[]{}, new byte[]{})) !=
                            PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (ContextCompat.checkSelfPermission(activity,
                    StringDecoder.decode(new byte[]{}, new byte[]{})) !=
                    PackageManager.PERMISSION_GRANTED) {
                missing.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (missing.size() > 0) {
                String[] perms = new String[missing.size()];
                missing.toArray(perms);
                ActivityCompat.requestPermissions(activity, perms, 100);
            }
        } catch (Throwable e) {
            // Any failure while checking or requesting falls back to
            // TtAdInitializer.requestPermission for the same activity.
            TtAdInitializer.requestPermission(activity);
        }
    }

}
