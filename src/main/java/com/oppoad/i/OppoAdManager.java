/*
 * Holds the game's ad state in one shared instance: the current activity, the banner containers
 * and the flags around them. initMobAd keeps the first application context it is given. It asks
 * once for the placement config, but only when an activity is present, and it starts the game
 * center and the vendor ad SDK once. pollTask runs on the main-looper handler: each run stamps
 * lastCheckTime and restarts the ad chain through requestAd when ads are enabled and no banner is
 * showing, then reposts itself after the refresh interval. requestAd starts ResultChainHandler
 * over the configured key list.
 */
package com.oppoad.i;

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

import com.heytap.msp.mobad.api.MobAdManager;
import com.nearme.game.sdk.GameCenterSDK;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.AdNetworkController;
import com.ixtavio.cmn.mob.ads.ConfigJsonHandler;
import com.welrera.ads.AdFacade;
import com.welrera.ads.AdInitializer;
import com.welrera.ads.AdResultCallback;
import com.welrera.ads.LoginRetryCallback;
import com.welrera.ads.NoOpResultListener;
import com.welrera.ads.ResultChainHandler;
import com.welrera.ads.SdkConfig;

import java.util.List;

/**
 * 游戏的广告管理：当前的游戏 Activity、放 banner 的容器、保持 banner 的轮询、游戏中心登录和厂商广告 SDK 的启动。
 */
public class OppoAdManager {
    private static final OppoAdManager INSTANCE = new OppoAdManager();

    /**
     * Main-looper handler that pollTask is posted on, so each poll and the view work it triggers
     * run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Activity activity;
    private Context appContext;
    public FrameLayout adContainer;
    public FrameLayout secondContainer;
    /**
     * Default placement is bottom centre; createAdContainer uses whatever gravity it is given as
     * the container's layout gravity.
     */
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public int[] sideGravities;
    public long lastCheckTime;
    public long lastNotifyTime;
    public boolean activityCreated;
    public boolean adLoading;
    public boolean overlayShown;
    public boolean loggedIn;
    private boolean mobAdStarted;
    public boolean adConfigRequested;
    public int launchState;
    public int activityState;

    /** 轮询：banner 不在时按配置的广告链再请求一次，然后按刷新间隔再来。 */
    public final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // Stamped before the check, so it records when the poll last ran even when no request
            // follows.
            lastCheckTime = SystemClock.elapsedRealtime();
            // A request needs all of these: a live activity, ads enabled, and no banner showing in
            // the current context.
            if (activity != null && !activity.isFinishing() && AdFacade.isAdEnabled()
                    && !AdFacade.isBannerShowing(getContext())) {
                requestAd(OppoAdManager.this, false);
            }
            // Reposts on every run; postTask removes any pending copy first, so at most one is
            // queued, and a negative interval ends the loop.
            postTask(mainHandler, this, pollDelay(OppoAdManager.this));
        }
    };

    public static OppoAdManager getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        // Returns null while neither an activity nor initMobAd's application context has been set.
        return activity != null ? activity : appContext;
    }

    /** 隐私同意之后启动游戏中心和厂商广告 SDK，只做一次。 */
    public void initMobAd(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // A call without an activity leaves adConfigRequested false, so a later call made with an
        // activity still sends the config request.
        if (activity != null && !adConfigRequested) {
            // 游戏 Activity 在时取一次广告配置：ConfigJsonHandler 应用它，再由 AdInitializer.initSdks 启动各广告网络
            adConfigRequested = true;
            AdConfig config = AdConfig.Holder.INSTANCE;
            config.askPlacementConfig(activity, AdConfig.key(), "", new ConfigJsonHandler(config, new AdInitializer(this, false), activity));
        }
        // Checked after the config block, so a repeat call can still request the config without
        // starting the SDKs again.
        if (mobAdStarted) {
            return;
        }
        // Set before the SDK calls; if one of them throws, later calls do not retry them.
        mobAdStarted = true;
        GameCenterSDK.init(SdkConfig.appSecret, appContext);
        MobAdManager.getInstance().init(appContext, SdkConfig.appId, null);
    }

    /** 延迟为负时不再安排。 */
    public void postTask(Handler handler, Runnable task, long delay) {
        // Removing first makes a reschedule replace a pending run instead of queuing a second one.
        handler.removeCallbacks(task);
        if (delay >= 0) {
            handler.postDelayed(task, delay);
        }
    }

    /**
     * postDelayed reads this refresh interval as milliseconds.
     */
    public static int pollDelay(OppoAdManager manager) {
        return AdFacade.getRefreshInterval();
    }

    /** 按配置的步骤顺序走广告链，从第一步开始。 */
    public static void requestAd(OppoAdManager manager, boolean skipEnabled) {
        if (manager.activity == null) {
            return;
        }
        // Each call builds a fresh chain over the current key list and feeds it -1, the
        // skipped-step code.
        new ResultChainHandler(manager, skipEnabled, AdFacade.getKeyList()).result(-1, "");
    }

    /** 步骤表以空步骤结尾时，广告关闭才算这一步结束，否则展示就算。 */
    public static boolean hasMarkerAtEnd(OppoAdManager manager, List list) {
        // Example: a list of "x" followed by "" gives true. An empty list gives false instead of
        // failing on get(-1), and a null last entry also counts as empty.
        return !list.isEmpty() && TextUtils.isEmpty((CharSequence) list.get(list.size() - 1));
    }

    /** 广告关闭后清掉两个容器里的广告。 */
    public static void destroyAds(OppoAdManager manager, String source) {
        // Either container may be null; only the views inside are removed, and the containers
        // themselves stay in the layout.
        if (manager.adContainer != null) {
            manager.adContainer.removeAllViews();
        }
        if (manager.secondContainer != null) {
            manager.secondContainer.removeAllViews();
        }
    }

    public static void loginGameCenter(OppoAdManager manager) {
        // Uses the current activity, which may be null; the outcome goes to a LoginRetryCallback
        // bound to this manager.
        GameCenterSDK.getInstance().doLogin(manager.getActivity(), new LoginRetryCallback(manager));
    }

    /** 插屏；pauseBanners 时先停 banner，点击插屏后再恢复。 */
    public void showInterstitial(Activity activity, boolean pauseBanners) {
        // Only the pausing path stops banners and reports to AdResultCallback; the other path
        // reports to NoOpResultListener.
        if (pauseBanners) {
            AdFacade.pauseAds();
            AdFacade.showInterstitial(activity, "", new AdResultCallback(this));
        } else {
            AdFacade.showInterstitial(activity, "", new NoOpResultListener(this));
        }
    }

    public void tryShowFeedAd(boolean pauseBanners) {
        // Nothing is shown while a feed ad is showing or no activity is set.
        if (activity != null && !AdFacade.isFeedShowing()) {
            showInterstitial(activity, pauseBanners);
        }
    }

    /** 在 Activity 内容上按 gravity 放一个整宽的广告容器。 */
    public FrameLayout createAdContainer(Activity activity, int gravity) {
        if (activity == null) {
            return null;
        }
        FrameLayout container = new FrameLayout(activity);
        // Full width and wrap-content height, so the container spans the content width and is only
        // as tall as the ad inside it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // addContentView places the container over the existing content rather than replacing it.
        activity.addContentView(container, params);
        return container;
    }

    public void removeFromParent(View view) {
        AdNetworkController.removeView(view);
    }
}
