/*
 * Robolectric tests that drive the ad SDK layer on a freshly built Activity. AdSdkManager.init
 * registers one creator per source, and the network creators are then initialised and asked for
 * splash, banner, native, interstitial, reward and template ads. Every listener is a dynamic proxy
 * that appends each call it receives to the shared events list, so a whole callback sequence can
 * be compared as a list of strings. tearDown undoes the API-level overrides and clears the static
 * callbacks the splash activities keep. Without that cleanup, one test's recorder or preloaded
 * response would leak into the next test. Results are posted to the main looper, so each test
 * idles it before asserting.
 */
package com.ixtavio.mobad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.KsCreatorHolder;
import com.ixtavio.cmn.mob.ads.AdPreloader;
import com.ixtavio.cmn.mob.ads.NativeAdvanceResult;
import com.ixtavio.cmn.mob.ads.NativeAdCallbackWrapper;
import com.ixtavio.cmn.mob.ads.GdtCreatorHolder;
import com.ixtavio.cmn.mob.ads.ConfigManager;
import com.ixtavio.cmn.mob.ads.RequestThrottle;
import com.ixtavio.mobad.a.a.b.d;
import com.ixtavio.mobad.activity.LandscapeSplashActivity;
import com.ixtavio.mobad.activity.OppoSplashActivity;
import com.ixtavio.mobad.activity.OppoSplashActivityNew;
import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.AdInfo2;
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
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.ad.nativead.NativeTemplateAd;
import com.ixtavio.mobad.ad.nativead.NativeTemplateListener;
import com.ixtavio.mobad.ad.nativead.TemplateType;
import com.ixtavio.mobad.ad.reward.RewardVideoAd2;
import com.ixtavio.mobad.ad.reward.RewardVideoListener;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.core.AdDataContext;
import com.ixtavio.mobad.core.k;
import com.ixtavio.mobad.gdt.PrivacyController;
import com.ixtavio.mobad.gdt.GdtAdCreator;
import com.ixtavio.mobad.manager.AdCallbackImpl;
import com.ixtavio.mobad.manager.AdSdkManager;
import com.ixtavio.mobad.manager.BaseAdManager;
import com.ixtavio.mobad.manager.mob.combined.CombinedAdCreator;
import com.ixtavio.mobad.mobks.KsAdCreator;
import com.ixtavio.mobad.service.tactics.TacticsManager;
import com.ixtavio.mobad.tt.PangolinAdCreator;
import com.ixtavio.process.bridge.provider.BridgeExecuteException;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.welrera.ads.AdCallback;
import com.welrera.ads.AdFacade;
import com.welrera.ads.ValueSets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK layer: AdSdkManager.init and its creators, the GDT and Pangle wrappers loading
 * through them, the splash activities and the Pangle bridge files.
 */
@RunWith(RobolectricTestRunner.class)
public class MobadJobsTest {
    /**
     * Log of every recorded call in arrival order. Assertions compare the list whole, so an extra,
     * missing or reordered callback fails the test. JUnit builds a new instance for each test
     * method, so the list starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    /**
     * SDK_INT as the runner set it. tearDown writes it back because gdtCreator and several tests
     * override it through reflection.
     */
    private int sdkInt;

    /**
     * Builds and sets up a new Activity for each test, and saves the API level before any test can
     * change it.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * Cleanup runs after every test, including failing ones.
     */
    @After
    public void tearDown() {
        // Restore the API level first. Left at 34 or 35, it would change which ads a later test's
        // creators can build.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdkInt);
        // Destroys the manager's state so the next test's init starts from nothing registered.
        AdSdkManager.destroy(activity);
        // These statics carry the callback, the preloaded native response and the position id from
        // one activity instance to the next. Nulling them keeps a finished test's recorder from
        // receiving another test's results.
        OppoSplashActivity.sAdCallback = null;
        OppoSplashActivityNew.sAdCallback = null;
        OppoSplashActivityNew.mRespons = null;
        OppoSplashActivityNew.mPosId = null;
        LandscapeSplashActivity.sAdCallback = null;
    }

    /**
     * Runs only the tasks that are already due on the main looper. Delayed ones, such as the
     * splash timeouts, need idleMainLooper with a duration, as the landscape tests use.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads BaseAdManager's private creators field on the singleton by reflection. The returned
     * map is the manager's own object, keyed by source id, e.g. 1, 2, 4 and 11 after a plain init.
     */
    @SuppressWarnings("unchecked")
    private static Map<Integer, AdCreatorContract> registered() throws Exception {
        Field creators = BaseAdManager.class.getDeclaredField("creators");
        creators.setAccessible(true);
        return (Map<Integer, AdCreatorContract>) creators.get(AdSdkManager.getInstance());
    }

    /**
     * Untagged form: each entry starts directly with the method name, e.g. "onAdReady".
     */
    private <T> T recording(Class<T> type) {
        return recording(type, "");
    }

    /** A listener of the given interface that writes each call down as "tag method arg...". */
    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type, String tag) {
        // The proxy implements only the one listener interface, so any of its methods can be
        // logged without writing an implementation.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object's own methods, such as toString, equals and hashCode, are answered by the
            // test instance instead of being logged. Otherwise a listener printed or stored in a
            // hash set would add stray entries.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // The tag prefixes the method name, so entries from several listeners stay
            // distinguishable, e.g. "banner onAdShow" versus "template onAdShow".
            StringBuilder call = new StringBuilder(tag + method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                // Numbers, strings and booleans are appended as their value and anything else as
                // its simple class name. So (2, "boring", true) becomes "onSelected 2 boring
                // true", a View argument becomes "a View", and an empty string leaves a trailing
                // space, as in "onAdShow ".
                call.append(' ').append(arg instanceof Number || arg instanceof String || arg instanceof Boolean
                        ? arg : arg.getClass().getSimpleName());
            }
            events.add(call.toString());
            // Every logged call returns null, which only fits listener methods returning void or
            // an object type.
            return null;
        });
    }

    /** The GDT creator as AdSdkManager.init leaves it, initialised on a device of API 34. */
    private GdtAdCreator gdtCreator() {
        // Runs the manager's init so that GdtCreatorHolder holds the creator fetched just below.
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        // API 34 is set between the manager init and the creator init. The test that repeats these
        // steps at 35 gets null from createSplashAd.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        GdtAdCreator creator = GdtCreatorHolder.getInstance().listener;
        // The init recorder logs "onInitSuccess", which is why each expected list starts with it.
        creator.init(activity, "gdt-app", "", "Game", true, recording(SdkInitCallback.class));
        // Lets the init callback arrive before the test records its own events, so "onInitSuccess"
        // stays first.
        idle();
        return creator;
    }

    private PangolinAdCreator ttCreator() {
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        // The Pangolin creator is read from ConfigManager's listener field after the manager init
        // has run.
        PangolinAdCreator creator = ConfigManager.getInstance().listener;
        creator.init(activity, "tt-app", "", "Game", true, recording(SdkInitCallback.class));
        idle();
        return creator;
    }

    /**
     * Checks which sources init registers and that the network creators are gated on their
     * readiness flags.
     */
    @Test
    public void sdkManagerInitRegistersOneGatedCreatorPerSource() throws Exception {
        // Both readiness flags are cleared first, so the gated creators start out unready whatever
        // earlier tests left behind.
        GdtCreatorHolder.getInstance().initialized = false;
        ConfigManager.getInstance().initialized = false;
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        Map<Integer, AdCreatorContract> creators = registered();
        // Exactly the sources 1, 2, 4 and 11 are registered for these init arguments.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 4, 11)), creators.keySet());
        assertTrue(creators.get(1) instanceof DefaultAdCreator);
        // the network creators are proxies that answer nothing until their SDK is marked ready
        AdCreatorContract gdt = creators.get(4);
        // Source 4 is a dynamic proxy rather than the creator itself; the proxy is what applies
        // the gate.
        assertTrue(Proxy.isProxyClass(gdt.getClass()));
        // While GdtCreatorHolder is not initialised, checkConfig answers null.
        assertNull(gdt.checkConfig(activity));
        // Once the flag is set, the same proxy forwards the call and a config comes back.
        GdtCreatorHolder.getInstance().initialized = true;
        try {
            assertTrue(gdt.checkConfig(activity) != null);
        } finally {
            // The finally resets the flag even when the assertion fails, so later tests still see
            // an unready source.
            GdtCreatorHolder.getInstance().initialized = false;
        }
        // Source 2 also answers null while the flags stay cleared.
        assertNull(creators.get(2).checkConfig(activity));

        AdSdkManager.destroy(activity);
        // With the last argument true, init registers only source 1.
        AdSdkManager.getInstance().init(activity, "", 1, false, true);
        assertEquals(Collections.singleton(1), registered().keySet());
    }

    /**
     * A splash ad reports ready after loading and reports its show only once its view sits in a
     * visible window.
     */
    @Test
    public void gdtSplashLoadsThenShowsOnceItsViewIsOnScreen() {
        GdtAdCreator creator = gdtCreator();
        SplashParams params = new SplashParams();
        // A 3000 ms timeout, while the load result arrives on the next idle.
        params.timeout = 3000;
        SplashAd2 splash = creator.createSplashAd(activity, "slot", "gdt-pos", params, recording(SplashListener.class));
        // loadAd returns true when the request is accepted; its listener calls only arrive after
        // idling.
        assertTrue(splash.loadAd("req"));
        idle();
        assertEquals(Arrays.asList("onInitSuccess", "onAdReady"), events);
        // Putting the ad view into the content is what lets the show happen once the window
        // becomes visible.
        activity.setContentView(splash.getAdView());
        // the window shows (Robolectric's host leaves it hidden)
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle();
        // Index 2 follows "onInitSuccess" and "onAdReady"; the trailing space is an empty string
        // argument.
        assertEquals("onAdShow ", events.get(2));
    }

    /**
     * Two failure cases: a splash with no position id, and any splash at API 35.
     */
    @Test
    public void gdtSplashWithoutPositionFailsAndNoGdtAdAboveApi34() {
        GdtAdCreator creator = gdtCreator();
        // An empty position id makes the load fail.
        creator.createSplashAd(activity, "slot", "", new SplashParams(), recording(SplashListener.class)).loadAd("req");
        idle();
        // The failure message contains " gdt,code:". Passing the entry as the assertion message
        // prints the actual text if it does not match.
        assertTrue(events.get(1), events.get(1).contains(" gdt,code:"));

        // Raising the API level before a fresh init and creator init.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        AdSdkManager.getInstance().init(activity, "", 1, false, false);
        GdtAdCreator fresh = GdtCreatorHolder.getInstance().listener;
        fresh.init(activity, "gdt-app", "", "Game", true, recording(SdkInitCallback.class));
        idle();
        // At API 35 createSplashAd returns null instead of an ad.
        assertNull(fresh.createSplashAd(activity, "slot", "gdt-pos", new SplashParams(), recording(SplashListener.class)));
    }

    /**
     * A banner reports ready, show and click in that order.
     */
    @Test
    public void gdtBannerLoadsAndReportsShowAndClick() {
        GdtAdCreator creator = gdtCreator();
        BannerAd banner = creator.createBannerAd(activity, "slot", "gdt-pos", false, null, recording(BannerAdListener.class));
        // Loading happens before the view is attached; the show is reported only after the view is
        // placed and idled.
        banner.loadAd("req");
        idle();
        activity.setContentView(banner.getAdView());
        idle();
        ((ViewGroup) ((ViewGroup) banner.getAdView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("onInitSuccess", "onAdReady", "onAdShow", "onAdClick"), events);
    }

    /**
     * A native ad built by the Pangolin creator delivers its list of feed ads.
     */
    @Test
    public void ttNativeAdLoadsItsFeedAdsThroughTheCreator() {
        PangolinAdCreator creator = ttCreator();
        NativeAdvanceAdParams params = new NativeAdvanceAdParams();
        // This anonymous listener logs the list size instead of its class, so the count of ads can
        // be asserted.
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
        // "loaded 3" means one load delivered three native ads.
        assertEquals(Arrays.asList("onInitSuccess", "loaded 3"), events);
    }

    /**
     * An interstitial video reports ready and can be shown; with no code id it fails instead.
     */
    @Test
    public void ttInterstitialVideoLoadsThenShowsAndFailsWithoutCodeId() {
        PangolinAdCreator creator = ttCreator();
        FloatingAdParams params = new FloatingAdParams();
        params.listener = recording(FloatingAdParams.Listener.class);
        FloatingAd video = creator.createFloatingAd(activity, "slot", "tt-code", false, params);
        video.load("req");
        idle();
        assertEquals(Arrays.asList("onInitSuccess", "onAdReady"), events);
        // showAd returns true only because the ad has already reported ready.
        assertTrue(video.showAd(activity));

        // The same params, and so the same listener, are reused, so the failure lands at index 2
        // after the earlier two entries.
        creator.createFloatingAd(activity, "slot", "", false, params).load("req");
        idle();
        // The failure message contains " tt error:".
        assertTrue(events.get(2), events.get(2).contains(" tt error:"));
    }

    /**
     * Each bridge class maps numeric call types to methods of the listener it wraps. Values at
     * indexes 0, 1 and 2 of the ValueSet become the method's arguments.
     */
    @Test
    public void eachBridgeCallReachesItsListener() {
        // Call 244101 gives onShow, 244102 with (2, "boring", true) gives onSelected, and 244103
        // gives onCancel.
        Bridge dislike = new com.bytedance.sdk.openadsdk.vv.ux.ux.ux.ux(recording(TTAdDislike.DislikeInteractionCallback.class));
        dislike.call(244101, ValueSets.EMPTY_VALUES, Void.class);
        dislike.call(244102, ValueSets.create().put(0, 2).put(1, "boring").put(2, true).build(), Void.class);
        dislike.call(244103, ValueSets.EMPTY_VALUES, Void.class);

        // Call 171101 maps to onClick and 171102 to onClickRetry.
        Bridge draw = new com.bytedance.sdk.openadsdk.x.ux.ux.ux.ux(recording(TTDrawFeedAd.DrawVideoListener.class));
        draw.call(171101, ValueSets.EMPTY_VALUES, Void.class);
        draw.call(171102, ValueSets.EMPTY_VALUES, Void.class);

        Bridge video = new com.bytedance.sdk.openadsdk.wv.ux.ux.kf.ux(recording(TTFeedAd.VideoAdListener.class));
        // The empty bridge passed at index 0 arrives as an object argument, so it is logged by its
        // class name, "k".
        video.call(161101, ValueSets.create().put(0, ValueSets.EMPTY_BRIDGE).build(), Void.class);
        video.call(161102, ValueSets.create().put(0, 5).put(1, 7).build(), Void.class);
        // Long values 3000 and 15000 become onProgressUpdate's two arguments in the same order.
        video.call(161106, ValueSets.create().put(0, 3000L).put(1, 15000L).build(), Void.class);
        video.call(161107, ValueSets.create().put(0, ValueSets.EMPTY_BRIDGE).build(), Void.class);

        // Call 163101 with 5 becomes onFeedRewardCountDown 5.
        new com.bytedance.sdk.openadsdk.wv.ux.ux.kf.kf(recording(TTFeedAd.VideoRewardListener.class)).call(163101, ValueSets.create().put(0, 5).build(), Void.class);

        // A Bundle kept by reference so the forwarded value can be compared by identity.
        final Bundle condition = new Bundle();
        // onConditionReturn forwards to the wrapped bridge as call type 123101 with the same
        // Bundle at index 0, which logs "true".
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

        assertEquals(Arrays.asList("onShow", "onSelected 2 boring true", "onCancel", "onClick", "onClickRetry",
                "onVideoLoad k", "onVideoError 5 7", "onProgressUpdate 3000 15000", "onVideoAdComplete k",
                "onFeedRewardCountDown 5", "play again 123101 true"), events);
    }

    /**
     * The global bridge hands out the app context and config values, forwards activity start and
     * stop events, and routes calls to registered callers.
     */
    @Test
    public void globalBridgeHandsOutContextAndForwardsAppForeground() {
        // The global bridge is obtained before ttCreator runs, so the creator's init acts on the
        // same instance.
        com.bytedance.sdk.openadsdk.ux.d global = com.bytedance.sdk.openadsdk.ux.d.ux();
        ttCreator();
        // Call type 3 returns the very context TTAppContextHolder holds.
        assertSame(TTAppContextHolder.getContext(), global.call(3, ValueSets.EMPTY_VALUES, Object.class));
        // The bridge's values answer 5 under key 10000.
        assertEquals(5, global.values().intValue(10000));
        // Call type 9 registers the event listener at index 0; the start and stop below then reach
        // it as "event 0" and "event 1".
        global.call(9, ValueSets.create().put(0, (EventListener) (eventType, result) -> {
            events.add("event " + eventType);
            return null;
        }).build(), Void.class);
        global.kf().onActivityStarted(activity);
        global.kf().onActivityStopped(activity);
        // Installs a factory that builds a Caller for each caller type.
        global.ux(callerType -> new Caller() {
            @Override
            public <T> T call(int type, ValueSet values, Class<T> returnType) {
                events.add("caller " + callerType + " got " + type);
                return null;
            }
        });
        // Call 6 reaches the caller of type 4, logging "caller 4 got 6".
        global.call(6, ValueSets.EMPTY_VALUES, Void.class);
        // Call 10 with 7 at index 0 returns the caller of type 7, and calling it with 1 logs
        // "caller 7 got 1".
        global.call(10, ValueSets.create().put(0, 7).build(), Caller.class).call(1, ValueSets.EMPTY_VALUES, Void.class);
        assertEquals(Arrays.asList("onInitSuccess", "event 0", "event 1", "caller 4 got 6", "caller 7 got 1"), events);
    }

    /**
     * Logs each result as "code:msg". A code of 3 with an empty message appears as "3:".
     */
    private AdCallback recorder() {
        return new AdCallback() {
            @Override
            public void result(int code, String msg) {
                events.add(code + ":" + msg);
            }
        };
    }

    /**
     * Takes the next Intent the shadow activity recorded, checks its target class, and returns it
     * so the test can start that page with the same extras.
     */
    private Intent started(Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds a LandscapeSplashActivity Intent carrying the adId and type extras that page reads.
     */
    private Intent landscape(String adId, String type) {
        return new Intent(activity, LandscapeSplashActivity.class).putExtra("adId", adId).putExtra("type", type);
    }

    /**
     * showSplash starts OppoSplashActivity; the page then closes without reporting to its
     * callback.
     */
    @Test
    public void showSplashOpensOppoSplashWhoseHiddenExtrasNameNoType() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // Saves the config flag so the finally can restore it for later tests.
        boolean oppoSplash = config.oppoSplash;
        config.oppoSplash = true;
        // Clears RequestThrottle's record, so entries left by earlier tests cannot affect this
        // request.
        RequestThrottle.lastAllowed.clear();
        try {
            AdCallback callback = recorder();
            AdFacade.showSplash(activity, true, callback, "tag", 0L);
            Intent intent = started(OppoSplashActivity.class);
            // The callback reaches the page through this static rather than through the Intent.
            assertSame(callback, OppoSplashActivity.sAdCallback);
            // the extras' keys and the type are hidden values: no "oppo" type arrives, so the page closes unreported
            Activity splash = Robolectric.buildActivity(OppoSplashActivity.class, intent).setup().get();
            idle();
            // The page finishes itself, and the callback is never called.
            assertTrue(splash.isFinishing());
            assertTrue(events.isEmpty());
        } finally {
            config.oppoSplash = oppoSplash;
        }
    }

    /**
     * A page of type "oppo" closes once its controller answers with failure code 3.
     */
    @Test
    public void oppoSplashOfTypeOppoClosesOnTheControllersAnswer() {
        OppoSplashActivity.sAdCallback = recorder();
        Intent intent = new Intent(activity, OppoSplashActivity.class).putExtra("adId", "oppo-pos").putExtra("type", "oppo");
        Activity splash = Robolectric.buildActivity(OppoSplashActivity.class, intent).setup().get();
        idle();
        // the placement's config sits under a hidden key: the controller gets the bare slot id, no config, and answers 3
        assertEquals(Collections.singletonList("3:"), events);
        // The failure answer also finishes the page.
        assertTrue(splash.isFinishing());
    }

    /**
     * Loading a splash for a position with a preloaded native ad starts OppoSplashActivityNew,
     * which then fails with code 3.
     */
    @Test
    public void splashTypeNativeLoadOpensOppoSplashNewWhichStopsAtItsHiddenButtonColours() {
        preloadNative();
        AdConfig.Holder.INSTANCE.loadSplashAd(activity, "native-pos", "", recorder(), 0, 0L);
        idle();
        // The splash load opens OppoSplashActivityNew rather than drawing in the calling activity.
        Intent intent = started(OppoSplashActivityNew.class);
        // The position id and the preloaded response are passed to the page through its statics.
        assertEquals("native-pos", OppoSplashActivityNew.mPosId);
        assertEquals("native-pos", OppoSplashActivityNew.mRespons.getTitle());
        // NativeSplashAdView's button colours are hidden values: Color.parseColor("") throws while it binds the ad
        Activity splash = Robolectric.buildActivity(OppoSplashActivityNew.class, intent).setup().get();
        idle();
        // The page reports failure code 3 and finishes.
        assertEquals(Collections.singletonList("3:"), events);
        assertTrue(splash.isFinishing());
    }

    /**
     * Loading a native ad for a preloaded position draws it in place instead of starting a page.
     */
    @Test
    public void bannerTypeNativeLoadStaysInTheBannerContainerWhereItStopsAtTheHiddenButtonColours() {
        preloadNative();
        AdConfig.Holder.INSTANCE.loadNativeAd(activity, "native-pos", "", recorder(), 0, 0L);
        idle();
        // No activity is started for this load.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // NativeSplashAdView's button colours are hidden values: binding the ad in the container throws
        assertEquals(Collections.singletonList("3:"), events);
    }

    /** What AdPreloader keeps once a slot list names slot native-pos: the stand-in's loaded native ad. */
    private void preloadNative() {
        NativeAdvanceResult preloaded = new NativeAdvanceResult();
        new NativeAdvanceAd(activity, "native-pos", new NativeAdCallbackWrapper(preloaded, null)).loadAd();
        // Idling delivers the load into the result before it is stored.
        idle();
        // Stored as a mutable one-element list under "native-pos", the key both native tests ask
        // for.
        AdPreloader.getInstance().nativeAds.put("native-pos", new ArrayList<>(Collections.singletonList(preloaded)));
    }

    /**
     * Type "c" shows the splash from the initialised Pangolin creator: code 1 on show, code 2 when
     * it ends.
     */
    @Test
    public void landscapeSplashOfTypeCShowsThePangleSplashUntilItEnds() {
        // The Pangolin creator must be initialised before the page asks it for the splash.
        ttCreator();
        LandscapeSplashActivity.sAdCallback = recorder();
        Activity splash = Robolectric.buildActivity(LandscapeSplashActivity.class, landscape("tt-splash", "c")).setup().get();
        idle();
        // Code 1 is reported once the splash shows.
        assertEquals(Arrays.asList("onInitSuccess", "1:"), events);
        // Advancing the looper 5 seconds lets the splash end, which reports 2 and finishes the
        // page.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("onInitSuccess", "1:", "2:"), events);
        assertTrue(splash.isFinishing());
    }

    /**
     * Any other type, here "g", shows a splash without a creator initialised by the test, and the
     * page stays open until it ends.
     */
    @Test
    public void landscapeSplashOfOtherTypeShowsTheGdtSplashUntilItEnds() {
        Activity splash = Robolectric.buildActivity(LandscapeSplashActivity.class, landscape("gdt-splash", "g")).setup().get();
        idle();
        // The content holds one child, the splash view, and the page is still open.
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        assertTrue(!splash.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // After 5 seconds the splash ends and the page finishes.
        assertTrue(splash.isFinishing());
    }

    /**
     * Each of the three splash pages, started without extras, reports code 3 and finishes.
     */
    @Test
    public void splashActivitiesWithoutTheirAdReportFailureAndClose() {
        OppoSplashActivity.sAdCallback = recorder();
        Activity oppo = Robolectric.buildActivity(OppoSplashActivity.class).setup().get();
        OppoSplashActivityNew.sAdCallback = recorder();
        Activity nativeSplash = Robolectric.buildActivity(OppoSplashActivityNew.class).setup().get();
        LandscapeSplashActivity.sAdCallback = recorder();
        Activity landscape = Robolectric.buildActivity(LandscapeSplashActivity.class).setup().get();
        idle();
        assertEquals(Arrays.asList("3:", "3:", "3:"), events);
        assertTrue(oppo.isFinishing() && nativeSplash.isFinishing() && landscape.isFinishing());
    }

    /**
     * A null adId fails at once. A shown splash page closes when the user returns after leaving
     * it.
     */
    @Test
    public void splashLoadFailureAndAReturnAfterLeavingCloseThePage() {
        ttCreator();
        LandscapeSplashActivity.sAdCallback = recorder();
        Activity noAdId = Robolectric.buildActivity(LandscapeSplashActivity.class, landscape(null, "c")).setup().get();
        idle();
        // A missing adId gives code 3 right after init.
        assertEquals(Arrays.asList("onInitSuccess", "3:"), events);
        assertTrue(noAdId.isFinishing());

        ActivityController<LandscapeSplashActivity> shown =
                Robolectric.buildActivity(LandscapeSplashActivity.class, landscape("gdt-splash", "g")).setup();
        idle();
        assertTrue(!shown.get().isFinishing());
        // Pausing and then resuming the shown page is enough to finish it.
        shown.pause().resume();
        assertTrue(shown.get().isFinishing());
    }

    /** The README's host example: the ad SDK's part, run as written there (listeners record instead of printing). */
    @Test
    public void hostAsksEachRegisteredNetworkCreatorForItsAds() {
        // API 34 is set before any init, so every creator below can still build its ads.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        // The tagged init listener records "sdk onSuccess".
        MobAdManager.getInstance().init(activity, "my-app-id", recording(IInitListener.class, "sdk "));
        GdtAdCreator gdt = GdtCreatorHolder.getInstance().listener;
        PangolinAdCreator tt = ConfigManager.getInstance().listener;
        // The three creators are read from their holders and each is initialised under its own
        // tag.
        KsAdCreator ks = KsCreatorHolder.getInstance().client;
        gdt.init(activity, "gdt-app", "", "Game", true, recording(SdkInitCallback.class, "gdt "));
        tt.init(activity, "tt-app", "", "Game", true, recording(SdkInitCallback.class, "tt "));
        ks.init(activity, "ks-app", "", "Game", true, recording(SdkInitCallback.class, "ks "));

        SplashParams splashParams = new SplashParams();
        splashParams.timeout = 3000;
        SplashAd2 splash = gdt.createSplashAd(activity, "slot", "gdt-splash", splashParams, recording(SplashListener.class, "splash "));
        splash.loadAd("req-1");
        BannerAd banner = gdt.createBannerAd(activity, "slot", "gdt-banner", false, null, recording(BannerAdListener.class, "banner "));
        banner.loadAd("req-2");
        InterstitialAd2 interstitial = gdt.createInterstitialAd(activity, "slot", "gdt-interstitial", new InterstitialAdParams(), recording(InterstitialAdListener.class, "interstitial "));
        interstitial.load("req-3");
        RewardVideoAd2 reward = gdt.createRewardVideoAd(activity, "slot", "gdt-reward", false, recording(RewardVideoListener.class, "reward "));
        reward.load("req-4");
        NativeAdvanceAdParams nativeParams = new NativeAdvanceAdParams();
        nativeParams.listener = recording(NativeAdvanceAdParams.Listener.class, "native ");
        // nativeParams is shared by this load and the Pangolin native load, so "native onAdsLoaded
        // ArrayList" is expected twice.
        gdt.createNativeAdvanceAd(activity, "slot", "gdt-native", 640, 320, nativeParams, AdSdkManager.getInstance().getSettings()).load("req-5");
        NativeTemplateAd template = gdt.createNativeTemplateAd(activity, new TemplateType(1), "slot", "gdt-template", recording(NativeTemplateListener.class, "template "));
        template.load("req-6");
        tt.createNativeAdvanceAd(activity, "slot", "tt-native", 640, 320, nativeParams, AdSdkManager.getInstance().getSettings()).load("req-7");
        FloatingAdParams videoParams = new FloatingAdParams();
        videoParams.listener = recording(FloatingAdParams.Listener.class, "tt-video ");
        FloatingAd video = tt.createFloatingAd(activity, "slot", "tt-video", false, videoParams);
        video.load("req-8");
        // Idling a full second lets all eight loads deliver, including ones posted with a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Sorted because the order in which loads finish is not asserted, only which events
        // arrived.
        Collections.sort(events);
        assertEquals(Arrays.asList("banner onAdReady", "gdt onInitSuccess", "interstitial onAdReady", "ks onInitSuccess",
                "native onAdsLoaded ArrayList", "native onAdsLoaded ArrayList", "reward onAdReady", "sdk onSuccess", "splash onAdReady",
                "template onAdReady", "tt onInitSuccess", "tt-video onAdReady"), events);
        // Cleared so the show phase is checked on its own, in its real order.
        events.clear();

        // Splash, banner and an empty slot for the template share one screen; showAd then draws
        // the template into its slot.
        LinearLayout screen = new LinearLayout(activity);
        FrameLayout templateSlot = new FrameLayout(activity);
        screen.addView(splash.getAdView());
        screen.addView(banner.getAdView());
        screen.addView(templateSlot);
        activity.setContentView(screen);
        template.showAd(templateSlot);
        interstitial.showAd(activity);
        reward.showAd(activity);
        assertTrue(video.showAd(activity));
        // the window shows (Robolectric's host leaves it hidden)
        activity.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        idle();
        // Shows are asserted unsorted. The splash show comes last, after the window becomes
        // visible, with its empty-string argument.
        assertEquals(Arrays.asList("banner onAdShow", "template onAdShow", "interstitial onAdShow", "reward onAdShow", "reward onReward",
                "splash onAdShow "), events);
    }

    /**
     * A banner still loads with an empty slot id but fails with code 4001 when its position id is
     * empty.
     */
    @Test
    public void gdtBannerLoadsByItsPositionAndRefusesAnEmptyOne() {
        GdtAdCreator creator = gdtCreator();
        creator.createBannerAd(activity, "", "gdt-pos", false, null, recording(BannerAdListener.class)).loadAd("req");
        creator.createBannerAd(activity, "slot", "", false, null, recording(BannerAdListener.class)).loadAd("req");
        idle();
        // Both loads are queued before one idle, so the ready for the first precedes the failure
        // of the second.
        assertEquals(Arrays.asList("onInitSuccess", "onAdReady", "onAdFailed 4001 posId is empty"), events);
    }

    @Test
    public void mobCreatorJoinsTheCombinedCreatorAndAsksTheAdService() throws Exception {
        // Tactics of level 200 are in place only during init, which then registers a
        // CombinedAdCreator for source 1.
        TacticsManager.ItemTactics tactics = new TacticsManager.ItemTactics();
        tactics.level = 200;
        ReflectionHelpers.setField(TacticsManager.getInstance(), "itemTactics", tactics);
        try {
            AdSdkManager.getInstance().init(activity, "", 1, false, false);
        } finally {
            // Cleared in the finally so later inits register the default creator again.
            ReflectionHelpers.setField(TacticsManager.getInstance(), "itemTactics", null);
        }
        AdCreatorContract mob = registered().get(1);
        assertTrue(mob instanceof CombinedAdCreator);
        mob.init(activity, "mob-app", "", "Game", true, recording(SdkInitCallback.class));
        NativeAdvanceAdParams params = new NativeAdvanceAdParams();
        params.listener = recording(NativeAdvanceAdParams.Listener.class);
        // Settings are passed as null here; the request still reaches the service and comes back
        // as load error -2.
        mob.createNativeAdvanceAd(activity, "slot", "mob-pos", 640, 320, params, null).load("req");
        // the ad service app is not installed: the bridge refuses the request
        assertEquals(Arrays.asList("onInitSuccess", "onAdFailed -2 ads load error code:-2"), events);
    }

    /**
     * Permission and description taps each notify only their own listener, once with the View and
     * once with no argument.
     */
    @Test
    public void permissionAndDescriptionTapsTellTheirOwnListenerWhenThePageEnds() {
        View permission = new View(activity);
        View desc = new View(activity);
        // The list of privacy views is empty, so the "privacy " listener never fires.
        d.a(activity, new ArrayList<>(), recording(com.ixtavio.mobad.ad.d.h.a.class, "privacy "),
                Collections.singletonList(permission), recording(com.ixtavio.mobad.ad.d.h.a.class, "permission "),
                Collections.singletonList(desc), recording(com.ixtavio.mobad.ad.d.h.a.class, "desc "),
                new com.ixtavio.mobad.core.a.a() {
                    @Override
                    public void a(Context context, AdDataContext adContext, k.a callback) {
                    }

                    @Override
                    public void b(Context context, AdDataContext adContext, k.a callback) throws BridgeExecuteException {
                        try {
                            // b answers through its callback. A RemoteException would become an
                            // AssertionError, so it cannot pass silently.
                            callback.b();
                        } catch (android.os.RemoteException e) {
                            throw new AssertionError(e);
                        }
                    }

                    @Override
                    public void c(Context context, AdDataContext adContext, k.a callback) throws BridgeExecuteException {
                        // c always fails with a BridgeExecuteException.
                        throw new BridgeExecuteException(1, "no page");
                    }
                }, new AdDataContext());
        permission.performClick();
        desc.performClick();
        // Each tap logs its own listener twice, first with the tapped View and then with no
        // argument.
        assertEquals(Arrays.asList("permission a View", "permission a", "desc a View", "desc a"), events);
    }

    /**
     * Location data given to GlobalSetting is dropped once the session's info no longer carries a
     * location.
     */
    @Test
    public void gdtPrivacyDropsTheLocationOnceTheSessionNoLongerGivesIt() {
        Location location = new Location("gps");
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        // A one-element array lets the proxy's lambda read the replaced value, since a local
        // captured by a lambda must be effectively final.
        AdInfo2[] info = {new AdInfo2(location, true, true, true)};
        // Every call on this session proxy returns the current info, whatever the method.
        AdSession session = (AdSession) Proxy.newProxyInstance(AdSession.class.getClassLoader(),
                new Class<?>[]{AdSession.class}, (proxy, method, args) -> info[0]);
        // reset clears state left by earlier tests before the first update.
        PrivacyController.reset();
        PrivacyController.update(session);
        Map<String, String> extra = ReflectionHelpers.getStaticField(GlobalSetting.class, "extraUserData");
        // The longitude is stored as the string "116.4" under key "lng" in the static
        // extraUserData map.
        assertEquals("116.4", extra.get("lng"));
        info[0] = new AdInfo2(null, true, true, true);
        PrivacyController.update(session);
        // After an update with a null location, the same map is empty.
        assertTrue(extra.isEmpty());
    }
}
