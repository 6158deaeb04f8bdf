package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: the per-network preload caches. The separators of the slot list are hidden (decision 1), so no config names a
 * slot: each cache hands out nothing, at once or when its timeout runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdCacheJobsTest {
    private static final String CONFIG = "1001,7;1002,2";
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();

    @Test
    public void heytapPreloaderFailsAtOnceWhenNoSlotIsNamed() {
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
        assertEquals("[template failed, video failed]", results.toString());
    }

    @Test
    public void gdtCacheFailsWhenItsTimeoutRunsOut() {
        AdCacheManager.getInstance().loadInterstitialAds(activity, CONFIG, new InterstitialAd2.InterstitialCallback() {
            @Override
            public void onAdReceived(String posId, InterstitialAd2 ad) {
                results.add("loaded");
            }

            @Override
            public void onError(int code, String message) {
                results.add("failed");
            }
        });
        assertEquals(0, results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GdtAdController.getInstance().getDelayMillis() + 1));
        assertEquals("[failed]", results.toString());
    }
}
