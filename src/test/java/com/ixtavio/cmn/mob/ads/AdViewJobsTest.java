/*
 * Drives the package's ad views and controllers under Robolectric. Each test builds a view against
 * a fresh activity and feeds it a JSON ad or an ad loaded through an SDK. It then clicks, closes
 * or idles the main looper and compares what was recorded. Two recorders append to the one events
 * list: listener adds a word per view callback and codes adds each posted result code, so one
 * assertion checks both which events came and their order. The one test that uses the shared
 * AdConfig.Holder instance resets its floating fields in finally.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.oppo.oppo.view.BaseFloatingView;
import com.android.oppo.oppo.view.DraggableAdView;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.welrera.ads.AdCallback;
import com.welrera.ads.AdFacade;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the self-served JSON ad views and the GDT card build, show, report a click and close. */
@RunWith(RobolectricTestRunner.class)
public class AdViewJobsTest {
    /**
     * Loopback page every JSON ad points at; the landing and image URLs are built from it by
     * appending a path.
     */
    private static final String AD_URL = "https://127.0.0.1/ad";

    /**
     * JUnit makes a new test instance per method, so each test gets its own activity; setup()
     * takes it through create, start and resume so views can attach and activities can be started
     * from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Assertions compare this list's toString, so order counts: a bind, page click and close give
     * "[show, click, close]".
     */
    private final List<String> events = new ArrayList<>();
    private final OwnAdViewListener listener = new OwnAdViewListener() {
        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClick() {
            events.add("click");
        }

        @Override
        public void onAdFailed(String error) {
            events.add("fail");
        }

        @Override
        public void onAdClosed() {
            events.add("close");
        }
    };

    /**
     * Keeps only the code and drops msg; in the card test, bind, click and close come out as "[1,
     * 4, 2]".
     */
    private final AdCallback codes = new AdCallback() {
        @Override
        public void result(int code, String msg) {
            events.add(String.valueOf(code));
        }
    };

    // every key of the ad JSON is hidden (decision 1), so each field reads the one key ""
    private static JSONObject ad() throws Exception {
        // Because every field reads the same entry, a view built from this ad sees AD_URL wherever
        // it looks unless a test overwrites the field afterwards.
        return new JSONObject().put("", AD_URL);
    }

    @Test
    public void floatingAdShowsItsPageReportsAClickAndCloses() throws Exception {
        ClosableAdHolder holder = new ClosableAdHolder(activity);
        holder.bindData(ad(), listener);
        WebView page = find(holder, WebView.class);
        assertEquals(AD_URL, shadowOf(page).getLastLoadedUrl());

        // Calling the view's WebViewClient directly acts as the page navigating to a new URL,
        // which should start an activity and report the click.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, AD_URL + "/landing");
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        find(holder, CloseButtonView.class).performClick();
        assertEquals("[show, click, close]", events.toString());
    }

    @Test
    public void floatingAdClickRunsTheMiniProgramStepThenReports() throws Exception {
        ClosableAdHolder holder = new ClosableAdHolder(activity);
        holder.bindData(ad(), listener);
        // run() on the test thread makes the click handler's effects visible at once; with no
        // close, the log stops at click.
        new ClosableAdClickRunnable(holder).run();
        assertEquals("[show, click]", events.toString());
    }

    @Test
    public void floatingAdClickOpensItsLinkInTheAdsApp() throws Exception {
        ClosableAdHolder holder = new ClosableAdHolder(activity);
        holder.bindData(ad(), listener);
        // every field reads the one hidden key: keep only the link and the app, as an ad of that kind carries
        holder.ctaText = holder.brandName = holder.deepLink = "";
        holder.packageName = "com.example.shop";
        // With the deep link emptied, the started intent is expected to name packageName, which
        // getPackage on the next started activity shows.
        new ClosableAdClickRunnable(holder).run();
        assertEquals("com.example.shop", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void gdtCardShowsItsAdReportsAClickAndCloses() {
        final List<NativeUnifiedADData> loaded = new ArrayList<>();
        new NativeUnifiedAD(activity, "8001", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNoAD(AdError error) {
            }
        }).loadData(1);
        // onADLoaded arrives through the main looper, so loaded is empty until it is idled and
        // loaded.get(0) would throw.
        shadowOf(Looper.getMainLooper()).idle();
        // what GdtAdController.loadNative does with the ad its cache hands out (no slot list names one: decision 1)
        GdtAdController gdt = GdtAdController.getInstance();
        FrameLayout container = new FrameLayout(activity);
        // Making the container the content view puts the card in a window, as on a device.
        activity.setContentView(container);
        NativeUnifiedADData data = loaded.get(0);
        NativeAdCardView card = new NativeAdCardView(activity);
        // Both listeners come from the controller, so the card reports show and click, and on
        // close is removed, exactly as the controller would do it.
        data.setNativeAdEventListener(gdt.nativeListener(activity, "8001", codes));
        card.bindData(data, gdt.closeListener(card, codes));
        container.addView(card);
        data.bindAdToView(activity, card, null, card.getClickableViews());
        shadowOf(Looper.getMainLooper()).idle();
        card.getClickableViews().get(0).performClick();
        find(card, CloseButtonView.class).performClick();
        // Runs work the close listener posted; only after it is the container empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[1, 4, 2]", events.toString());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void adsWithoutAnyTargetFailBeforeBuilding() throws Exception {
        ClosableAdHolder holder = new ClosableAdHolder(activity);
        // An empty JSONObject has no URL under any key, so each of the three builders must report
        // one fail before adding a view.
        holder.bindData(new JSONObject(), listener);
        new BannerAdView(activity, 0).bind(new JSONObject(), listener, null);
        new ClickRequest(activity, 0).bindData(new JSONObject(), listener);
        assertEquals("[fail, fail, fail]", events.toString());
        assertEquals(0, holder.getChildCount());
    }

    @Test
    public void bannerStopsAtItsHiddenBackgroundColour() throws Exception {
        // decision 1: Color.parseColor(hidden "") throws before the banner is built
        AdBannerView banner = new AdBannerView(activity);
        try {
            banner.bindData(ad(), listener);
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
            // The throw comes before any child is added, so the banner stays empty.
            assertEquals(0, banner.getChildCount());
        }
    }

    @Test
    public void floatingEntryPutsItsNativeAdInAPopupWhereTheNextNativeAdShowsUntilClosed() {
        AdConfig settings = AdConfig.Holder.INSTANCE;
        try {
            // the placement's slot list is cut at hidden separators (decision 1): AdPreloader hands the ad that it holds
            NativeAdvanceResult held = new NativeAdvanceResult();
            // The wrapper fills held once the SDK calls back, which happens when the looper is
            // idled.
            new NativeAdvanceAd(activity, "9002", new NativeAdCallbackWrapper(held, null)).loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            // Replaces whatever list the preloader held for slot 9002 with a mutable list holding
            // just this ad.
            AdPreloader.getInstance().nativeAds.put("9002", new ArrayList<>(Collections.singletonList(held)));
            AdFacade.showWithPosition(activity, codes, "", Gravity.TOP | Gravity.RIGHT, 0L);
            shadowOf(Looper.getMainLooper()).idle();
            // The entry call must both create the popup and attach its draggable view to a window.
            assertNotNull(settings.adPopup);
            assertTrue(settings.draggableAdView.isAttachedToWindow());

            // A second native load while the popup is up must keep the draggable view attached.
            loadNative(settings, false);
            DraggableAdView view = settings.draggableAdView;
            assertTrue(view.isAttachedToWindow());
            // Child index 1 is the one whose click detaches the view; the test depends on that
            // child order.
            view.getChildAt(1).performClick();
            assertFalse(view.isAttachedToWindow());
        } finally {
            // The singleton outlives this test, so its floating state is cleared even when an
            // assertion fails.
            settings.useFloating = false;
            settings.adPopup = null;
        }
    }

    @Test
    public void nativeAdFloatsOnTheWindowUntilClosed() {
        // A private AdConfig, not the singleton, so nothing needs resetting afterwards.
        AdConfig settings = new AdConfig();
        settings.useFloating = true;
        // the container path stops at NativeSplashAdView's hidden colour (decision 1) before it reaches showFloatAd
        loadNative(settings, true);
        assertEquals("[3]", events.toString());

        // The float path is called directly with the same slot id for both id arguments; it
        // returns true once the view is placed.
        assertTrue(settings.showFloatAd(activity, "9001", "9001", "", 0));
        DraggableAdView view = settings.draggableAdView;
        assertTrue(view.getParent() instanceof BaseFloatingView);
        assertTrue(view.isAttachedToWindow());

        view.getChildAt(1).performClick();
        assertFalse(view.isAttachedToWindow());
    }

    @Test
    public void bannerWithoutContainerGoesIntoAPopupThatClosesAfterTenSeconds() {
        // No container is given, so the banner must go into AutoDismissPopup, whose static
        // instance the checks read.
        new AdConfig().requestInPopup(activity, "", codes, "tag", 0L);
        assertTrue(AutoDismissPopup.instance.isShowing());
        // Advancing the looper clock by 10 s runs the dismiss that was posted when the popup was
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(AutoDismissPopup.instance.isShowing());
    }

    @Test
    public void selfServedBannerShowsThePageInAClosableViewUntilClosed() throws Exception {
        FrameLayout container = new FrameLayout(activity);
        AdViewController.getInstance().showBannerAd(activity, AD_URL, container, codes);
        assertEquals(AD_URL, shadowOf(find(container, WebView.class)).getLastLoadedUrl());

        find(container, CloseButtonView.class).performClick();
        // Removal after the close click is posted, so the container is only empty after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals("[1, 2]", events.toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ratingStarDrawsUnfilledBeforeItsFillIsSet() {
        // native graphics, as on a device: a paint given no style throws while drawing
        StarView star = new StarView(activity);
        // Drawing before any fill is set must not throw and leaves the paint in its starting
        // style.
        star.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));

        assertEquals(Paint.Style.STROKE, star.paint.getStyle());
    }

    // a heytap native ad (type 14) of slot 9001, as AdConfig.loadNativeAd loads it; showSplash keeps it off the splash page
    private void loadNative(AdConfig settings, boolean showSplash) {
        FrameLayout container = new FrameLayout(activity);
        // A fresh content view per call, so each load lays out into an empty container.
        activity.setContentView(container);
        new NativeAdvanceAd(activity, "9001", new AdLoadResultListener(
                new NativeAdvanceLoadCallback(settings, codes, "9001", activity, showSplash, container), "9001")).loadAd();
        // The SDK delivers the loaded ad on the main looper; idling runs the whole load callback
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, pre-order search that also tests the root, returning the first match or null;
     * callers dereference the result directly, so a missing view fails the test with a
     * NullPointerException.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void imagesGoThroughTheImageEngineAndItsCaches() throws Exception {
        ImageLoaderHelper loader = ImageLoaderHelper.getInstance(activity);
        String url = AD_URL + "/image.png";
        // the image is on disk already (no download): the engine decodes it off the main thread and sets it on it
        File file = loader.engine.config.diskCache.getFile(url);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        loader.displayImage(view, url);
        // Polls at most 300 times at 10 ms, about 3 s, idling the main looper each round so the
        // posted set can run, and stops as soon as a drawable appears.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(view.getDrawable());
        // The decoded bitmap must also be kept in the memory cache under the same URL.
        assertNotNull(loader.engine.config.memoryCache.get(url));
    }

}
