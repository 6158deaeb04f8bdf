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
    public boolean started;
    public final boolean autoStart;
    public final OppoAdManager host;

    public AdInitializer(OppoAdManager manager, boolean autoStart) {
        this.host = manager;
        this.autoStart = autoStart;
        this.started = false;
    }

    public void initSdks(boolean configRead, boolean initNetworks, String ttAppId, String gdtAppId, String ksAppId) {
        if (configRead) {
            host.adLoading = true;
            if (initNetworks) {
                boolean loadTT;
                String ttAppId2 = !TextUtils.isEmpty(ttAppId) ?
                        StringDecoder.decode(new byte[]{},
                                new byte[]{}).equals(ttAppId) ? "" : ttAppId : "";
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(ttAppId2)) {
                    loadTT = false;
                } else if (TextUtils.isEmpty(ttAppId2)) {
                    loadTT = true;
                } else {
                    String appKey = AdFacade.getAppKey();
                    com.ixtavio.cmn.mob.ads.AdInitializer.getInstance().appKey = appKey;
                    Application application = host.getActivity().getApplication();
                    Context context = host.getActivity();
                    String app_name;
                    synchronized (OppoAdManager.class) {
                        try {
                            app_name = context.getResources().getString(
                                    context.getPackageManager().getPackageInfo(
                                            context.getPackageName(), 0).applicationInfo.labelRes);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            app_name = StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                        }
                    }
                    if (!TtInitState.initialized) {
                        TtInitState.initialized = true;
                        AdRateTracker.getInstance().init(application);
                        try {
                            if (!TtAdInitializer.permissionRequested) {
                                TTAdSdk.init(application, TtAdInitializer.createConfig(application, ttAppId, app_name));
                                TTAdSdk.start(new SdkInitCallback());
                                TtAdInitializer.defaultValue = ttAppId;
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    Activity activity = host.getActivity();
                    com.ixtavio.cmn.mob.ads.AdInitializer instance = com.ixtavio.cmn.mob.ads.AdInitializer.getInstance();
                    Objects.requireNonNull(instance);
                    instance.askPlacementConfig(activity,
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{}),
                            new PangleStartConfigHandler(instance));
                    loadTT = false;
                }
                String gdtAppId2 = TextUtils.isEmpty(gdtAppId) ? "" : StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(gdtAppId) ? "" : gdtAppId;
                boolean loadGDT;
                if (StringDecoder.decode(new byte[]{},
                        new byte[]{}).equalsIgnoreCase(gdtAppId2)) {
                    loadGDT = false;
                } else if (TextUtils.isEmpty(gdtAppId2)) {
                    loadGDT = true;
                } else {
                    String appKey = AdFacade.getAppKey();
                    GdtAdController.getInstance().appKey = appKey;
                    Application application = host.getActivity().getApplication();
                    Objects.requireNonNull(GdtAdController.getInstance());
                    if (!GdtInitState.initialized) {
                        try {
                            if (!AdSettings.enabled) {
                                GDTAdSdk.init(application, gdtAppId2);
                                AdSettings.configValue = gdtAppId2;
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
                String ksAppId2 = StringDecoder.decode(new byte[]{},
                        new byte[]{}).equals(ksAppId) ? "" : ksAppId;
                boolean loadKs;
                if (!TextUtils.isEmpty(ksAppId2)) {
                    String appKey2 = AdFacade.getAppKey();
                    KsAdController.getInstance().appKey = appKey2;
                    Context appContext = host.getActivity().getApplication();
                    if (!KsAdManager.enabled) {
                        SdkConfig.Builder builder = new SdkConfig.Builder().appId(ksAppId2);
                        String app_name2;
                        synchronized (AppUtils.class) {
                            Map<String, Boolean> flags = AppUtils.installedApps;
                            try {
                                app_name2 = appContext.getResources().getString(
                                        appContext.getPackageManager().getPackageInfo(
                                                appContext.getPackageName(), 0).applicationInfo.labelRes);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                app_name2 = StringDecoder.decode(new byte[]{},
                                        new byte[]{});
                            }
                        }
                        KsAdManager.enabled = KsAdSDK.init(appContext,
                                builder.appName(app_name2).showNotification(true).debug(false).customController(new KsCustomController())
                                        .build());
                    }
                    KsAdManager.setReady(AdFacade.isAdEnabled());
                    String deviceId = AdFacade.getDeviceId(host.getActivity());
                    KsAdController.getInstance().deviceId = deviceId;
                    Activity activity2 = host.getActivity();
                    KsAdManager.sideGravities = this.host.sideGravities;
                    KsAdController instance2 = KsAdController.getInstance();
                    Objects.requireNonNull(instance2);
                    instance2.appContext = activity2.getApplicationContext();
                    instance2.askPlacementConfig(activity2, StringDecoder.decode(new byte[]{},
                            new byte[]{}), new ConfigCallbackImpl(instance2, activity2));
                    loadKs = false;
                } else {
                    loadKs = true;
                }
                AdFacade.finishPendingInits(this.host.activity,
                        loadTT, loadGDT, loadKs);
            }
        }

        OppoAdManager manager = host;
        if (manager.lastCheckTime <= 0) {
            manager.postTask(manager.mainHandler, manager.pollTask, 100);
        }

        if (!started && this.autoStart) {
            started = true;
            OppoAdManager manager3 = host;
            manager3.showInterstitial(manager3.getActivity(), false);
        }

        if (AdFacade.isAdEnabled()) {
            AdConfig config = AdConfig.Holder.INSTANCE;
            int nativeDelay = config.nativeDelay;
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
        AdConfig config2 = AdConfig.Holder.INSTANCE;
        if (config2.versionCheckMode == 1) {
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
            if (host.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                config2.containerGravity = Gravity.TOP;
            }
        }
    }
}
