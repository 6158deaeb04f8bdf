package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.wzjxmnh.nearme.gamecenter.R;
import com.ixtavio.server.ConfigServer;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.welrera.ads.AdCallback;
import com.welrera.ads.ExecutorHolder;
import com.welrera.ads.AdFacade;
import com.welrera.ads.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 8 and the ad calls of AdFacade: the config step applies a stored config, and each ad call asks its placement's
 * config from the OPPO controller. Every config key is hidden (decision 1), so every value is read under the key "":
 * the stored config below gives each placement the config {"": "1001"}, whose slot list "1001" names no slot, because
 * the list's separators are hidden too; each call then ends in 3.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerJobsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AdConfig config = AdConfig.Holder.INSTANCE;
    private final List<String> results = new ArrayList<>();
    private String placement;
    private String stored;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        placement = new JSONObject().put("", "1001").toString();
        stored = new JSONObject().put("", placement).toString();
        RequestThrottle.lastAllowed.clear();
        AdFacade.lastRequestTime = 0L;
    }

    @After
    public void resetConfig() throws Exception {
        if (server != null) {
            server.stop();
        }
        KvCacheManager.getInstance().putString(activity, "", "");
        AdConfig.configJson = "";
        AdConfig fresh = new AdConfig();
        for (Field field : AdConfig.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(config, field.get(fresh));
            }
        }
    }

    @Test
    public void configStepAppliesTheStoredConfigAndHandsOnItsPrivacyValues() {
        KvCacheManager.getInstance().putString(activity, "", stored);
        AdFacade.fetchRemoteConfig(activity, (success, gamePrivateUrl, privacyUrl, gravity, height) ->
                results.add(success + " " + gamePrivateUrl + " " + privacyUrl));

        assertEquals("[true " + placement + " " + placement + "]", results.toString());
        assertEquals(stored, AdConfig.configJson);
        assertTrue(config.isBlocked(0));
    }

    @Test
    public void adCallsAskTheirPlacementAndEndAtItsSlotList() {
        KvCacheManager.getInstance().putString(activity, "", stored);
        AdFacade.fetchRemoteConfig(activity, (success, gamePrivateUrl, privacyUrl, gravity, height) -> { });

        // the throttles share one hidden key, which the config step may have taken
        RequestThrottle.lastAllowed.clear();
        AdFacade.showSplash(activity, false, record("splash"), "tag", 0L);
        AdFacade.loadBanner(activity, record("banner"), "tag", 0L);
        AdFacade.loadInterstitialThrottled(activity, record("interstitial"), "tag", 0L);
        AdFacade.showReward(activity, record("reward"), "tag", 0L);
        assertEquals("[]", results.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[splash 3, banner 3, interstitial 3, reward 3]", results.toString());
        assertEquals("1001", config.secondaryQueue.getConfig());
        assertTrue(config.secondaryQueue.getAllItems().isEmpty());
    }

    @Test
    public void networkControllersShowTheirAdsAndPostTheirCodes() {
        // past the slot list (which no config can name): each controller's load of one slot
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TTAdSdk.init(activity, TtAdInitializer.createConfig(activity, "5001", "game"));
        TTAdSdk.start(new SdkInitCallback());
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("5003").build());
        shadowOf(Looper.getMainLooper()).idle();
        AdInitializer.getInstance().showSplash(activity, "9001", "", record("pangle"), 3000);
        KsAdController.getInstance().showSplash(activity, "9003", "", container, record("ks"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // the splashes end on their own
        Collections.sort(results);
        assertEquals("[ks 1, ks 2, pangle 1, pangle 2]", results.toString());
    }

    @Test
    public void emptyOrBadConfigIsNotApplied() throws Exception {
        KvCacheManager.getInstance().putString(activity, "", "{bad");
        AdFacade.fetchRemoteConfig(activity, (success, gamePrivateUrl, privacyUrl, gravity, height) -> results.add("stored " + success));
        KvCacheManager.getInstance().putString(activity, "", "");
        // nothing stored: the request goes to the config server, which is not running here, and the launcher learns it on the main thread
        AdFacade.fetchRemoteConfig(activity, (success, gamePrivateUrl, privacyUrl, gravity, height) -> results.add("none " + success));
        for (int i = 0; i < 200 && results.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[stored false, none false]", results.toString());
        assertEquals("", AdConfig.configJson);
    }

    @Test
    public void switchedOffOrRepeatedCallsAreRefusedWithoutAsking() {
        KvCacheManager.getInstance().putString(activity, "", stored);
        AdFacade.fetchRemoteConfig(activity, (success, gamePrivateUrl, privacyUrl, gravity, height) -> { });
        // the applied config switches type 0 off: the banner view is refused at once
        AdFacade.loadBannerView(activity, new FrameLayout(activity), record("banner view"), "tag", 0L);
        // a second interstitial within 10 s is refused with 3 and 8
        AdFacade.loadInterstitialThrottled(activity, record("first"), "tag", 0L);
        AdFacade.loadInterstitialThrottled(activity, record("second"), "tag", 0L);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[banner view 3, second 3, second 8, first 3]", results.toString());
    }

    @Test
    public void networkPlacementsAnswerThroughTheirHandlers() throws Exception {
        // each load entry asks its placement; the handler reads {"": "1001"}, whose slot list names no slot (hidden separators)
        AdConfig.configJson = new JSONObject().put("p", placement).toString();
        AdInitializer tt = new AdInitializer();
        tt.loadAd(activity, "p", record("tt"));
        tt.loadAd(activity, "p", "", record("tt queue"));
        tt.preload(activity, "p", record("tt preload"));
        new GdtAdController().loadAd(activity, "p", record("gdt"));
        new KsAdController().loadAd(activity, "p", record("ks"));
        new KsAdController().loadAd(activity, "p", record("ks sized"), 300, 200, 5);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[tt 3, tt queue 3, tt preload 3, gdt 3, ks 3, ks sized 3]", results.toString());
    }

    @Test
    public void pangleConfigKeptLastAnswersWhenTheConfigHasNone() throws Exception {
        AdConfig.configJson = new JSONObject().put("p", "{\"a\":1}").toString();
        AdInitializer tt = new AdInitializer();
        tt.askPlacementConfig(activity, "p", "", response -> results.add(response));
        for (int i = 0; i < 500 && tt.cacheStore.entries.isEmpty(); i++) {
            Thread.sleep(10);
        }
        AdConfig.configJson = "";
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tt.askPlacementConfig(activity, "p", "", response -> results.add(response));

        // the kept config carries its time in the cache (ms), under a hidden key
        assertEquals("[{\"a\":1}, {\"a\":1,\"\":1000}]", results.toString());
    }

    @Test
    public void webAdsPostTheirCodesAndTheirConfigSwitchesThemOff() throws Exception {
        AdViewController web = AdViewController.getInstance();
        try {
            AppConfig.showAd(activity, new FrameLayout(activity), record("web"));
            assertEquals("[]", results.toString());
            shadowOf(Looper.getMainLooper()).idle();
            // the switch is read under a hidden key: 1001 is not 1, so the web ads are off and refused at once
            AdConfig.configJson = new JSONObject().put("p", placement).toString();
            web.loadConfig(activity, "p");
            AppConfig.showAd(activity, new FrameLayout(activity), record("off"));

            assertEquals("[web 3, off 3]", results.toString());
        } finally {
            AdViewController.setAdsEnabled(web, true);
        }
    }

    @Test
    public void configStepPutsThePrimaryAndSecondarySlotConfigsIntoTheirQueues() throws Exception {
        // every key is hidden: the config's one value "a" is each slot config; AdLoadCallback hands it to loadConfig
        new ConfigJsonHandler(config, null, activity).onResponse(new JSONObject().put("", "a").toString());

        assertEquals("a", AdConfig.getPrimarySlot(config));
        assertEquals("a", AdConfig.getSecondarySlot(config));
    }

    @Test
    public void placementConfigMarkedTimedAnswersUntilItsTimeIsUp() throws Exception {
        // the timed mark and its time sit under hidden keys (""): {"": 1} is marked, its time of 1 ms gives the default 2 min
        AdConfig.configJson = new JSONObject().put("p", "{\"\":1}").toString();
        config.askPlacementConfig(activity, "p", "", response -> results.add(response));
        for (int i = 0; i < 500 && config.ttlCache.entries.isEmpty(); i++) {
            Thread.sleep(10);
        }
        AdConfig.configJson = new JSONObject().put("p", "{\"a\":2}").toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        config.askPlacementConfig(activity, "p", "", response -> results.add(response));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        config.askPlacementConfig(activity, "p", "", response -> results.add(response));

        // the kept config carries its time in the cache (ms), under the hidden key
        assertEquals("[{\"\":1}, {\"\":1000}, {\"a\":2}]", results.toString());
    }

    @Test
    public void interstitialLoadsForItsCallerWhoHearsItsResult() throws Exception {
        AdConfig.configJson = stored;
        AdFacade.showInterstitial(activity, "", record("interstitial"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // the config's slot 1001 is loaded for the caller, and shown
        assertEquals("[interstitial 1]", results.toString());
    }

    @Test
    public void kuaishouSplashShowAndClickArePostedCountedAndReportedToTheConfigServer() throws Exception {
        startServer("{}");
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("5003").build());
        KsAdController.getInstance().showSplash(activity, "9103", "", container, record("ks"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> ExecutorHolder.executor.getActiveCount() == 0 && ExecutorHolder.executor.getQueue().isEmpty());
        int before = server.received.size();
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> server.received.size() > before);

        assertEquals("[ks 1, ks 4]", results.toString());
        assertEquals(1, (int) AdRateTracker.getInstance().primaryCounts.get("9103"));
        assertEquals(1, (int) AdRateTracker.getInstance().secondaryCounts.get("9103"));
        assertEquals(before + 1, server.received.size());
    }

    @Test
    public void unreadablePlacementConfigsAnswerNoAd() {
        new AdResponseCallback(new AdInitializer(), record("tt"), "", "", activity).onResponse("{bad");
        new JsonAdCallback(new KsAdController(), record("ks"), activity, "", 0, 0, 0).onResponse("{bad");
        new GdtLoadConfigHandler(new GdtAdController(), record("gdt"), "", activity, null).onResponse("{bad");
        new JsonClickCallback(AdViewController.getInstance(), record("web"), activity, new FrameLayout(activity)).onResponse("{bad");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[tt 3, ks 3, gdt 3, web 3]", results.toString());
    }

    @Test
    public void kuaishouFullScreenVideoPostsItsCloseWhenItsPageIsDismissed() {
        KsAdSDK.init(activity, new SdkConfig.Builder().appId("5003").build());
        // what KsAdController.loadWithFallback's cache does once a slot list names slot 9005 (none can: decision 1)
        FullScreenVideoLoader loader = new FullScreenVideoLoader(KsAdController.getInstance(), record("ks"), activity, "9005", "", null);
        loader.slotId = "9005";
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(new KsScene.Builder(9005).build(), loader);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ks 1, ks 6, ks 2]", results.toString());
    }

    /** The config-server stand-in at the app's setting, answering with the given config. */
    private ConfigServer startServer(String config) throws Exception {
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, config.getBytes("UTF-8"));
        server = new ConfigServer(Uri.parse(activity.getString(R.string.config_server_url)).getPort(), file.toString());
        return server;
    }

    /** Runs the main looper until the background work (requests, saves) has done what is asked. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void configStepFetchesTheConfigFromTheServerKeepsAndAppliesIt() throws Exception {
        startServer(stored);
        AdFacade.fetchRemoteConfig(activity, (success, gamePrivateUrl, privacyUrl, gravity, height) -> results.add("applied " + success));
        waitFor(() -> !results.isEmpty());

        assertEquals("[applied true]", results.toString());
        assertEquals(1, server.received.size());
        assertEquals(stored, AdConfig.configJson);
        assertEquals(stored, KvCacheManager.getInstance().getString(activity, ""));
    }

    private AdCallback record(final String name) {
        return new AdCallback() {
            @Override
            public void result(int code, String msg) {
                results.add(name + " " + code);
            }
        };
    }
}
