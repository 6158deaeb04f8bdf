package com.ixtavio.mobad;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixtavio.cmn.mob.ads.AdSingleton2;
import com.ixtavio.cmn.mob.ads.ConfigManager;
import com.ixtavio.mobad.activity.OppoSplashActivity;
import com.ixtavio.mobad.activity.OppoSplashActivityNew;
import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.ad.banner.BannerAd;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.interstitial.FloatingAd;
import com.ixtavio.mobad.ad.interstitial.FloatingAdParams;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashListener;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.gdt.GdtAdCreator;
import com.ixtavio.mobad.manager.AdCallbackImpl;
import com.ixtavio.mobad.manager.AdSdkManager;
import com.ixtavio.mobad.manager.BaseAdManager;
import com.ixtavio.mobad.tt.PangolinAdCreator;
import com.welrera.ads.AdCallback;
import com.welrera.ads.ValueSets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The ad SDK layer: AdSdkManager.init and its creators, the GDT and Pangle wrappers loading
 * through them, AdCallbackImpl's reports, the splash activities and the Pangle bridge files.
 */
@RunWith(RobolectricTestRunner.class)
public class MobadJobsTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private int sdkInt;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdkInt = Build.VERSION.SDK_INT;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
        AdSdkManager.destroy(activity);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, AdCreatorContract> registered() throws Exception {
        Field creators = BaseAdManager.class.getDeclaredField("creators");
        creators.setAccessible(true);
        return (Map<Integer, AdCreatorContract>) creators.get(AdSdkManager.getInstance());
    }

    private SdkInitCallback initCallback(final String network) {
        return new SdkInitCallback() {
            @Override
            public void onInitSuccess() {
                events.add(network + " init");
            }

            @Override
            public void onInitFailed(String msg) {
                events.add(network + " init failed");
            }
        };
    }

    /** The GDT creator as AdSdkManager.init leaves it, initialised on a device of API 34. */
    private GdtAdCreator gdtCreator() {
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        GdtAdCreator creator = AdSingleton2.getInstance().listener;
        creator.init(activity, "gdt-app", "", "Game", true, initCallback("gdt"));
        idle();
        return creator;
    }

    private PangolinAdCreator ttCreator() {
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        PangolinAdCreator creator = ConfigManager.getInstance().listener;
        creator.init(activity, "tt-app", "", "Game", true, initCallback("tt"));
        idle();
        return creator;
    }

    @Test
    public void sdkManagerInitRegistersOneGatedCreatorPerSource() throws Exception {
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        Map<Integer, AdCreatorContract> creators = registered();
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4, 11)), creators.keySet());
        assertTrue(creators.get(1) instanceof DefaultAdCreator);
        // the network creators are proxies that answer nothing until their SDK is marked ready
        AdCreatorContract gdt = creators.get(4);
        assertTrue(Proxy.isProxyClass(gdt.getClass()));
        assertNull(gdt.checkConfig(activity));
        AdSingleton2.getInstance().initialized = true;
        try {
            assertTrue(gdt.checkConfig(activity) != null);
        } finally {
            AdSingleton2.getInstance().initialized = false;
        }
        assertNull(creators.get(2).checkConfig(activity));

        AdSdkManager.destroy(activity);
        AdSdkManager.getInstance().init(activity, "", 1, false, true);
        assertEquals(Collections.singleton(1), registered().keySet());
    }

    private SplashListener splashListener() {
        return new SplashListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + msg);
            }

            @Override
            public void onAdShow(String extra) {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        };
    }

    @Test
    public void gdtSplashLoadsThenShowsOnceItsViewIsOnScreen() {
        GdtAdCreator creator = gdtCreator();
        SplashParams params = new SplashParams();
        params.timeout = 3000;
        SplashAd2 splash = creator.createSplashAd(activity, "slot", "gdt-pos", params, splashListener());
        assertTrue(splash.loadAd("req"));
        idle();
        assertEquals(Arrays.asList("gdt init", "ready"), events);
        activity.setContentView(splash.getAdView());
        // the window shows (Robolectric's host leaves it hidden)
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle();
        assertEquals("show", events.get(2));
    }

    @Test
    public void gdtSplashWithoutPositionFailsAndNoGdtAdAboveApi34() {
        GdtAdCreator creator = gdtCreator();
        creator.createSplashAd(activity, "slot", "", new SplashParams(), splashListener()).loadAd("req");
        idle();
        assertTrue(events.get(1), events.get(1).startsWith("failed gdt,code:"));

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        GdtAdCreator fresh = AdSingleton2.getInstance().listener;
        fresh.init(activity, "gdt-app", "", "Game", true, initCallback("gdt"));
        idle();
        assertNull(fresh.createSplashAd(activity, "slot", "gdt-pos", new SplashParams(), splashListener()));
    }

    @Test
    public void gdtBannerLoadsAndReportsShowAndClick() {
        GdtAdCreator creator = gdtCreator();
        BannerAd banner = creator.createBannerAd(activity, "slot", "gdt-pos", false, null, new BannerAdListener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        banner.loadAd("req");
        idle();
        activity.setContentView(banner.getAdView());
        idle();
        ((ViewGroup) ((ViewGroup) banner.getAdView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("gdt init", "ready", "show", "click"), events);
    }

    @Test
    public void ttNativeAdLoadsItsFeedAdsThroughTheCreator() {
        PangolinAdCreator creator = ttCreator();
        NativeAdvanceAdParams params = new NativeAdvanceAdParams();
        params.listener = new NativeAdvanceAdParams.Listener() {
            @Override
            public void onAdsLoaded(List<NativeAdData> ads) {
                events.add("loaded " + ads.size());
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + code);
            }
        };
        NativeAdvanceAd2 ad = creator.createNativeAdvanceAd(activity, "slot", "tt-code", 640, 320, params, AdSdkManager.getInstance().getSettings());
        assertTrue(ad.load("req"));
        idle();
        assertEquals(Arrays.asList("tt init", "loaded 3"), events);
    }

    @Test
    public void ttInterstitialVideoLoadsThenShowsAndFailsWithoutCodeId() {
        PangolinAdCreator creator = ttCreator();
        FloatingAdParams params = new FloatingAdParams();
        params.listener = new FloatingAdParams.Listener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdFailed(int code, String msg) {
                events.add("failed " + msg);
            }
        };
        FloatingAd video = creator.createFloatingAd(activity, "slot", "tt-code", false, params);
        video.load("req");
        idle();
        assertEquals(Arrays.asList("tt init", "ready"), events);
        assertTrue(video.showAd(activity));

        creator.createFloatingAd(activity, "slot", "", false, params).load("req");
        idle();
        assertTrue(events.get(2), events.get(2).startsWith("failed tt error:"));
    }

    @Test
    public void adCallbackImplTagsAdShowEventsWithItsSource() {
        AdCallbackImpl session = new AdCallbackImpl("gdt");
        Map<String, String> show = new HashMap<>();
        session.reportEvent("event_ad_show", show);
        assertEquals("gdt", show.get("adSource"));
        assertTrue(show.containsKey("cKeyWords") && show.containsKey("cAdTrace"));
        Map<String, String> other = new HashMap<>();
        session.reportEvent("event_other", other);
        assertTrue(other.isEmpty());
        // no control rule is set, so no ad kind counts as VIP-filtered
        assertTrue(!session.checkControl(1));
        assertTrue(session.copy() instanceof AdCallbackImpl);
    }

    @Test
    public void eachBridgeCallReachesItsListener() {
        Bridge dislike = new com.bytedance.sdk.openadsdk.vv.ux.ux.ux.ux(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
                events.add("dislike show");
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                events.add("selected " + position + " " + value + " " + enforce);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
        dislike.call(244101, ValueSets.EMPTY_VALUES, Void.class);
        dislike.call(244102, ValueSets.create().put(0, 2).put(1, "boring").put(2, true).build(), Void.class);
        dislike.call(244103, ValueSets.EMPTY_VALUES, Void.class);

        Bridge draw = new com.bytedance.sdk.openadsdk.x.ux.ux.ux.ux(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClickRetry() {
                events.add("retry");
            }

            @Override
            public void onClick() {
                events.add("draw click");
            }
        });
        draw.call(171101, ValueSets.EMPTY_VALUES, Void.class);
        draw.call(171102, ValueSets.EMPTY_VALUES, Void.class);

        Bridge video = new com.bytedance.sdk.openadsdk.wv.ux.ux.kf.ux(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
                events.add("video load " + (ad != null));
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                events.add("video error " + errorCode + "/" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
                events.add("start");
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
                events.add("paused");
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
                events.add("continue");
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                events.add("progress " + current + "/" + duration);
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
                events.add("complete");
            }
        });
        video.call(161101, ValueSets.create().put(0, ValueSets.EMPTY_BRIDGE).build(), Void.class);
        video.call(161102, ValueSets.create().put(0, 5).put(1, 7).build(), Void.class);
        video.call(161106, ValueSets.create().put(0, 3000L).put(1, 15000L).build(), Void.class);
        video.call(161107, ValueSets.create().put(0, ValueSets.EMPTY_BRIDGE).build(), Void.class);

        new com.bytedance.sdk.openadsdk.wv.ux.ux.kf.kf(new TTFeedAd.VideoRewardListener() {
            @Override
            public void onFeedRewardCountDown(int countDown) {
                events.add("count down " + countDown);
            }
        }).call(163101, ValueSets.create().put(0, 5).build(), Void.class);

        final Bundle condition = new Bundle();
        new com.bytedance.sdk.openadsdk.t.ux.ux.ux.ux.ux(new Bridge() {
            @Override
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                events.add("play again " + type + " " + (values.objectValue(0, Bundle.class) == condition));
                return null;
            }

            @Override
            public ValueSet values() {
                return ValueSets.EMPTY_VALUES;
            }
        }).onConditionReturn(condition);

        assertEquals(Arrays.asList("dislike show", "selected 2 boring true", "cancel", "draw click", "retry",
                "video load true", "video error 5/7", "progress 3000/15000", "complete", "count down 5",
                "play again 123101 true"), events);
    }

    @Test
    public void globalBridgeHandsOutContextAndForwardsAppForeground() {
        com.bytedance.sdk.openadsdk.ux.d global = com.bytedance.sdk.openadsdk.ux.d.ux();
        ttCreator();
        assertSame(TTAppContextHolder.getContext(), global.call(3, ValueSets.EMPTY_VALUES, Object.class));
        assertEquals(5, global.values().intValue(10000));
        global.call(9, ValueSets.create().put(0, new EventListener() {
            @Override
            public ValueSet onEvent(int eventType, ValueSet result) {
                events.add("event " + eventType);
                return null;
            }
        }).build(), Void.class);
        global.kf().onActivityStarted(activity);
        global.kf().onActivityStopped(activity);
        assertEquals(Arrays.asList("tt init", "event 0", "event 1"), events);
    }

    private AdCallback recorder() {
        return new AdCallback() {
            @Override
            public void result(int code, String msg) {
                events.add(code + ":" + msg);
            }
        };
    }

    @Test
    public void splashActivitiesWithoutTheirAdReportFailureAndClose() {
        OppoSplashActivity.sAdCallback = recorder();
        Activity oppo = Robolectric.buildActivity(OppoSplashActivity.class).setup().get();
        OppoSplashActivityNew.sAdCallback = recorder();
        Activity nativeSplash = Robolectric.buildActivity(OppoSplashActivityNew.class).setup().get();
        idle();
        assertEquals(Arrays.asList("3:", "3:"), events);
        assertTrue(oppo.isFinishing() && nativeSplash.isFinishing());
    }
}
