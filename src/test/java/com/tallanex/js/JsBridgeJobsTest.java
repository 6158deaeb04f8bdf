package com.tallanex.js;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.BallBlast.OppoAdCallback;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.oppoad.i.OppoAdManager;
import com.welrera.ads.AdFacade;
import com.welrera.ads.JsMethodDispatcher;
import com.welrera.ads.WebViewController;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page's calls through the JS bridge: JsBridge.invoke -> JsMethodDispatcher -> GameActivity's method -> the
 * answer evaluated in the page. GameActivity.onCreate stops at the WebView's hidden id (WebViewController.init), so the
 * activity is attached but not created, and the bridge is joined to a WebView of its own as WebViewController.init does.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobsTest {
    private GameActivity activity;
    private WebView webView;
    private JsBridge bridge;
    private final AdConfig config = AdConfig.Holder.INSTANCE;

    @Before
    public void joinBridgeToGamePage() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        activity = controller.get();
        WebViewController.activity = activity;
        webView = new WebView(activity);
        // the page's answers are posted to the WebView, so it is shown as the game layout shows it
        activity.setContentView(webView);
        controller.visible();
        bridge = new JsBridge(webView);
        bridge.listener = new JsMethodDispatcher(activity);
        // the game page GameSdk.activityOnCreate hands the ad manager (its privacy step is WelreraJobsTest's)
        OppoAdManager.getInstance().activity = activity;
        AdFacade.lastRequestTime = 0L;
        // the clock starts near zero here: move past the two seconds of the exit's double press
        idle(Duration.ofSeconds(3));
    }

    @After
    public void resetSharedState() {
        config.offSwitches.interstitial = false;
        config.pauseBanners = false;
        config.bannerView = null;
        config.versionCheckMode = 0;
        AdConfig.configJson = "";
        OppoAdManager.getInstance().activity = null;
        OppoAdManager.getInstance().lastNotifyTime = 0L;
        WebViewController.activity = null;
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private String page() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void showRewardAdAnswersThePageWithFailWhenNoVideoCanBeShown() {
        // the controller's slot list never names a slot (its separators are hidden): the load ends in 3, then 8
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int views = decor.getChildCount();
        bridge.invoke("showRewardAd", "[]", "cb1");
        assertEquals(views + 1, decor.getChildCount());
        idle(Duration.ofSeconds(1));
        assertEquals("JsBridge.callback('cb1', 0,'null')", page());
        // the loading view is gone with the answer, well before its five-second timeout
        assertEquals(views, decor.getChildCount());
    }

    @Test
    public void showInterstitialPausesTheBannersAndShowsTheConfiguredSlotWhoseClickResumesThem() throws Exception {
        View banner = new View(activity);
        config.bannerView = banner;
        config.pauseBanners = true;
        // the placement's name and its keys are hidden values (decision 1): each reads the one key ""
        AdConfig.configJson = new JSONObject().put("", new JSONObject().put("", "5").toString()).toString();
        bridge.invoke("showInterstitial", "[]", "");
        idle(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(page());

        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Ad 5", ((TextView) ((ViewGroup) shown).getChildAt(0)).getText().toString());
        shown.performClick();
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aHandlersResultReachesThePage() throws Exception {
        new JsBridge.InvokeCallback(bridge, "cb6", new Object[0]).done(new JSONObject().put("coins", 5));
        idle(Duration.ofMillis(10));
        assertEquals("JsBridge.callback('cb6', 2,'{\"coins\":5}')", page());
    }

    @Test
    public void exitWaitsForTheVersionCheckWhenTheConfigAsks() {
        config.versionCheckMode = 2;
        OppoAdManager.getInstance().lastNotifyTime = android.os.SystemClock.elapsedRealtime();
        GameSdk.exit(activity);
        assertFalse(activity.isFinishing());
        idle(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showToastShowsThePageText() {
        bridge.showToast("level up");
        assertEquals("level up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCallsThatNameNoGameMethodGetNoAnswer() {
        // an unknown name, a method of the platform's Activity, and arguments that are not a JSON array
        bridge.invoke("noSuchMethod", "[]", "cb2");
        bridge.invoke("finish", "[]", "cb3");
        bridge.invoke("showRewardAd", "not json", "cb4");
        idle(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertNull(page());
    }

    @Test
    public void rewardFailsAtOnceWhenTheConfigSwitchesItOff() {
        config.offSwitches.interstitial = true;
        bridge.invoke("showRewardAd", "[1]", "cb5");
        idle(Duration.ofMillis(10));
        assertEquals("JsBridge.callback('cb5', 0,'null')", page());
    }

    @Test
    public void rewardCountsOnlyAfterTheVideoOpenedAndEachOutcomeIsToldOnce() {
        final int[] heard = new int[2];
        class Counting extends OppoAdCallback {
            @Override
            public void onSuccess() {
                heard[0]++;
            }

            @Override
            public void onFailed() {
                heard[1]++;
            }
        }
        OppoAdCallback reward = new Counting();
        reward.result(6);
        assertEquals(0, heard[0]);
        reward.result(1);
        reward.result(6);
        reward.result(6);
        reward.result(2);
        assertEquals(1, heard[0]);
        assertEquals(0, heard[1]);

        OppoAdCallback failure = new Counting();
        failure.result(8);
        assertEquals(0, heard[1]);
        failure.result(3);
        failure.result(8);
        failure.result(8);
        failure.result(2);
        assertEquals(1, heard[1]);
    }
}
