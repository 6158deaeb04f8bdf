package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.AdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the per-network preload caches. The separators of the slot list are hidden (decision 1), so no config names a
 * slot: each cache hands out nothing, at once or when its timeout runs out. What a cache does with the ads of a named
 * slot is driven through its loader.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheJobsTest {
    private static final String CONFIG = "1001,7;1002,2";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    @Test
    public void heytapAndKuaishouCachesFailAtOnceWhenNoSlotIsNamed() {
        AdPreloader.getInstance().loadNativeTemplate(activity, CONFIG, new NativeTemplateAdLoader.Callback() {
            @Override
            public void onAdFailed(int code, String message) {
                results.add("template failed");
            }

            @Override
            public void onLoaded(NativeTemplateAdLoader loader) {
                results.add("template");
            }
        }, 60000);
        AdPreloader.getInstance().loadInterstitialVideo(activity, CONFIG, new InterstitialVideoLoader.InterstitialLoadListener() {
            @Override
            public void onAdFailed(int code, String msg) {
                results.add("video failed");
            }

            @Override
            public void onReady(InterstitialVideoLoader loader) {
                results.add("video");
            }
        }, 60000);
        // the Kuaishou controller's interstitial asks its cache, which fails; the controller posts 3
        KsAdController.getInstance().showAdSimple(activity, "1002", CONFIG, record("ks"), "tag", false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[template failed, video failed, ks 3]", results.toString());
    }

    @Test
    public void gdtAndPangleCachesFailWhenTheirTimeoutsRunOut() {
        // the GDT and Pangle controllers ask their caches, which wait for loads that never start, then fail
        GdtAdController.getInstance().loadDefaultInterstitial(activity, record("gdt"), CONFIG);
        GdtAdController.getInstance().loadRewardVideo(activity, "1004", CONFIG, record("gdt reward"));
        AdInitializer.getInstance().launchWithCallback(activity, "1002", CONFIG, record("pangle"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(GdtAdController.getInstance().getDelayMillis(), AdInitializer.getInstance().getTimeout()) + 1));
        assertEquals("[gdt 3, gdt reward 3, pangle 3]", results.toString());
    }

    @Test
    public void pangleCacheHandsOutOneAdOfTheFirstSlotThatHasOneAndKeepsTheRest() {
        TTAdSdk.init(activity, TtAdInitializer.createConfig(activity, "5001", "game"));
        TTAdSdk.start(new SdkInitCallback());
        shadowOf(Looper.getMainLooper()).idle();
        final AdLoader cache = AdLoader.getInstance();
        final AdLoader.FullScreenLoader loader = cache.new FullScreenLoader();
        loader.addItems(Arrays.asList(new AdQueue.AdItem("7001", 2), new AdQueue.AdItem("7002", 5)));
        loader.setExpectedCount(2);
        FullScreenLoadListener listener = new FullScreenLoadListener(AdInitializer.getInstance(), activity, record("pangle"));
        loader.setListener(listener);
        // what loadFullScreenAd does once a slot list names slot 7002: each ad the stand-in loads goes into the cache
        for (int i = 0; i < 2; i++) {
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId("7002").build(), new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    loader.onItemLoaded("7002", ad);
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        loader.dispatch();
        loader.dispatch();
        shadowOf(Looper.getMainLooper()).idle();

        // the Pangle controller's listener gets one ad of slot 7002, shows it and posts its codes
        assertEquals("[pangle 1, pangle 5]", results.toString());
        assertEquals("7002", listener.value);
        assertEquals(1, cache.fullScreenAds.get("7002").size());
        cache.fullScreenAds.clear();
    }

    @Test
    public void oppoControllerShowsTheRewardVideoThatAdPreloaderHolds() {
        // what AdPreloader keeps once a slot list names slot 9004: the stand-in's loaded reward video
        new RewardVideoAdLoader(activity, "9004", new RewardVideoAdLoader.RewardVideoCallback() {
            @Override
            public void onLoaded(RewardVideoAdLoader loader) {
                AdPreloader.getInstance().bannerAdLists.put("9004", new ArrayList<>(Arrays.asList(loader)));
            }

            @Override
            public void onAdFailed(int code, String msg) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        AdConfig.Holder.INSTANCE.loadRewardAd(activity, "9004", CONFIG, record("oppo"), true, 0, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // the reward video plays to its end and grants the reward; the slot's cache is empty again
        assertEquals("[oppo 1, oppo 6]", results.toString());
        assertEquals(null, AdPreloader.getInstance().bannerAdLists.get("9004"));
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
