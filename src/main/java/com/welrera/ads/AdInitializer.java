/*
 * Starts up to three ad network SDKs for a host OppoAdManager, then schedules follow-up work on
 * that host. For each of the three app ids, an id equal to a decoded sentinel string is treated as
 * empty. An empty id defers that network to AdFacade.finishPendingInits. A usable id initialises
 * the SDK once, guarded by static flags, and asks that network's controller singleton for
 * placement config. After the SDK block, which runs only when config was read, the method may post
 * the host's poll task, show one interstitial, schedule a permission request, query the newest
 * game version, and change container gravity in landscape.
 */
package com.welrera.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;

import com.android.oppo.oppo.AppUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.ixtavio.cmn.mob.ads.ConfigCallbackImpl;
import com.ixtavio.cmn.mob.ads.TtAdInitializer;
import com.ixtavio.cmn.mob.ads.AdRateTracker;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.KsAdController;
import com.ixtavio.cmn.mob.ads.PangleStartConfigHandler;
import com.ixtavio.cmn.mob.ads.GdtAdController;
import com.ixtavio.cmn.mob.ads.SdkInitCallback;
import com.ixtavio.cmn.mob.ads.AdSettings;
import com.ixtavio.cmn.mob.ads.GdtConfigResponseHandler;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.oppoad.i.OppoAdManager;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.Map;
import java.util.Objects;

public class AdInitializer implements Marker {
    /**
     * Set on the first auto-start interstitial so it is shown at most once per instance.
     */
    public boolean started;
    public final boolean autoStart;
    public final OppoAdManager host;

    public AdInitializer(OppoAdManager manager, boolean autoStart) {
        this.host = manager;
        this.autoStart = autoStart;
        this.started = false;
    }

    /**
     * Any branch that runs needs host.getActivity() to be non-null. When configRead is false, the
     * SDK block is skipped but the tail steps still run.
     */
    public void initSdks(boolean configRead, boolean initNetworks, String ttAppId, String gdtAppId, String ksAppId) {
        if (configRead) {
            // Raised before initNetworks is checked, so it is set even when no network is started
            // here.
            host.adLoading = true;
            if (initNetworks) {
                boolean loadTT;
                // A null, empty or sentinel id all become "", so the branches below see only three
                // cases.
                String cleanTtAppId = !TextUtils.isEmpty(ttAppId) ?
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(ttAppId) ? "" : ttAppId : "";
                // Each network ends in one of three states. An id equal to the second decoded
                // string loads nothing. An empty id sets the load flag to true for
                // finishPendingInits. Any other id is started here and its flag is set to false.
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(cleanTtAppId)) {
                    loadTT = false;
                } else if (TextUtils.isEmpty(cleanTtAppId)) {
                    loadTT = true;
                } else {
                    String appKey = AdFacade.getAppKey();
                    // The app key is copied into the controller singleton before its
                    // placement-config request below.
                    com.ixtavio.cmn.mob.ads.AdInitializer.getInstance().appKey = appKey;
                    Application application = host.getActivity().getApplication();
                    Context context = host.getActivity();
                    String appName;
                    // Reads the app label from its resource id. If the label is 0 or the package
                    // lookup fails, the exception is caught and a decoded default name is used
                    // instead.
                    synchronized (OppoAdManager.class) {
                        try {
                            appName = context.getResources().getString(
                                    context.getPackageManager().getPackageInfo(
                                            context.getPackageName(), 0).applicationInfo.labelRes);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            appName = StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                        }
                    }
                    // The flag is set before the init attempt, and init errors are swallowed, so a
                    // failed init is not retried by later calls.
                    if (!TtInitState.initialized) {
                        TtInitState.initialized = true;
                        AdRateTracker.getInstance().init(application);
                        try {
                            if (!TtAdInitializer.permissionRequested) {
                                // Receives the raw ttAppId, while the checks above used
                                // cleanTtAppId.
                                TTAdSdk.init(application, TtAdInitializer.createConfig(application, ttAppId, appName));
                                TTAdSdk.start(new SdkInitCallback());
                                TtAdInitializer.defaultValue = ttAppId;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    Activity activity = host.getActivity();
                    com.ixtavio.cmn.mob.ads.AdInitializer ttController = com.ixtavio.cmn.mob.ads.AdInitializer.getInstance();
                    Objects.requireNonNull(ttController);
                    // The PangleStartConfigHandler gets the same controller instance, so the
                    // config result is applied to this singleton.
                    ttController.askPlacementConfig(activity,
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            new PangleStartConfigHandler(ttController));
                    loadTT = false;
                }
                // Unlike the TT id, a null gdtAppId is mapped to "" before the sentinel
                // comparison.
                String cleanGdtAppId = TextUtils.isEmpty(gdtAppId) ? "" : StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(gdtAppId) ? "" : gdtAppId;
                boolean loadGDT;
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(cleanGdtAppId)) {
                    loadGDT = false;
                } else if (TextUtils.isEmpty(cleanGdtAppId)) {
                    loadGDT = true;
                } else {
                    String appKey = AdFacade.getAppKey();
                    GdtAdController.getInstance().appKey = appKey;
                    Application application = host.getActivity().getApplication();
                    Objects.requireNonNull(GdtAdController.getInstance());
                    // GdtInitState is set after the try, whether or not GDTAdSdk.init threw.
                    // AdSettings.enabled separately skips init once it has succeeded.
                    if (!GdtInitState.initialized) {
                        try {
                            if (!AdSettings.enabled) {
                                GDTAdSdk.init(application, cleanGdtAppId);
                                AdSettings.configValue = cleanGdtAppId;
                                Objects.requireNonNull(GdtAdController.getInstance());
                                AdSettings.enabled = true;
                            }
                        } catch (Throwable ignored) {
                        }
                        GdtInitState.initialized = true;
                    }
                    Context context = host.getContext();
                    GdtAdController gdtInstance = GdtAdController.getInstance();
                    Objects.requireNonNull(gdtInstance);
                    gdtInstance.askPlacementConfig(context,
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            new GdtConfigResponseHandler(gdtInstance));
                    loadGDT = false;
                }
                // There is no null guard here: a null ksAppId stays null, TextUtils.isEmpty(null)
                // is true, and loadKs becomes true. There is also no ignore-case branch, unlike
                // the other two networks.
                String cleanKsAppId = StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(ksAppId) ? "" : ksAppId;
                boolean loadKs;
                if (!TextUtils.isEmpty(cleanKsAppId)) {
                    String appKey = AdFacade.getAppKey();
                    KsAdController.getInstance().appKey = appKey;
                    Context appContext = host.getActivity().getApplication();
                    // KsAdManager.enabled stores the boolean returned by KsAdSDK.init, so a false
                    // result lets a later call try init again.
                    if (!KsAdManager.enabled) {
                        SdkConfig.Builder builder = new SdkConfig.Builder().appId(cleanKsAppId);
                        String appName;
                        synchronized (AppUtils.class) {
                            Map<String, Boolean> flags = AppUtils.installedApps;
                            try {
                                appName = appContext.getResources().getString(
                                        appContext.getPackageManager().getPackageInfo(
                                                appContext.getPackageName(), 0).applicationInfo.labelRes);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                appName = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }
                        }
                        KsAdManager.enabled = KsAdSDK.init(appContext,
                                builder.appName(appName).showNotification(true).debug(false).customController(new KsCustomController())
                                        .build());
                    }
                    // Runs on every call with a usable Ks id, even when the SDK was already
                    // initialised, so readiness follows the current ad-enabled state.
                    KsAdManager.setReady(AdFacade.isAdEnabled());
                    String deviceId = AdFacade.getDeviceId(host.getActivity());
                    KsAdController.getInstance().deviceId = deviceId;
                    Activity activity = host.getActivity();
                    // The Ks manager shares the host's side-gravity value rather than keeping its
                    // own.
                    KsAdManager.sideGravities = this.host.sideGravities;
                    KsAdController ksController = KsAdController.getInstance();
                    Objects.requireNonNull(ksController);
                    // The application context is stored before the config request so the callback
                    // can use it.
                    ksController.appContext = activity.getApplicationContext();
                    ksController.askPlacementConfig(activity, StringDecoder.decode(new byte[]{},
                            new byte[]{}), new ConfigCallbackImpl(ksController, activity));
                    loadKs = false;
                } else {
                    loadKs = true;
                }
                // A true flag means that network's id was empty here. For example, ids ("", "x",
                // "") give true, false, true.
                AdFacade.finishPendingInits(this.host.activity,
                        loadTT, loadGDT, loadKs);
            }
        }

        OppoAdManager manager = host;
        // A lastCheckTime of zero or less means polling has not started, so the poll task is
        // posted after 100 ms.
        if (manager.lastCheckTime <= 0) {
            manager.postTask(manager.mainHandler, manager.pollTask, 100);
        }

        if (!started && this.autoStart) {
            started = true;
            host.showInterstitial(host.getActivity(), false);
        }

        if (AdFacade.isAdEnabled()) {
            AdConfig config = AdConfig.Holder.INSTANCE;
            int nativeDelay = config.nativeDelay;
            // A nativeDelay of 0 or less becomes -1 and schedules nothing. A nativeDelay of 3000
            // requests permissions after 3000 ms.
            int value = nativeDelay > 0 ? nativeDelay : -1;
            if (value > 0) {
                host.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdFacade.requestPermissions(AdInitializer.this.host.getActivity());
                    }
                }, value);
            }
        }
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Only mode 1 queries the version code, and both callbacks ignore the result.
        if (config.versionCheckMode == 1) {
            GameCenterSDK.getInstance().getNewestVersionCode(new ApiCallback() {
                @Override
                public void onFailure(String msg, int code) {
                }

                @Override
                public void onSuccess(String versionCode) {
                }
            });
        }
        if (!AdFacade.isAdEnabled()) {
            // Only when ads are disabled and the activity is in landscape does the shared config's
            // container move to the top.
            if (host.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                config.containerGravity = Gravity.TOP;
            }
        }
    }
}
