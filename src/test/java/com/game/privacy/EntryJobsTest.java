/*
 * Robolectric tests drive the app's start path: the application setup, the privacy dialog, the
 * launcher, the TestApp entries, the game activity and GameSdk.activityOnCreate. Each test steers
 * the code through shared static state, mainly the AdConfig.Holder.INSTANCE switches, the
 * OppoAdManager singleton's flags and GameCenterSDK.loginToken, and checks the activities started,
 * the dialogs shown and the receivers registered. Several tests restore the fields they change in
 * finally blocks. Work posted to the main looper only runs when a test idles it with ShadowLooper.
 */
package com.game.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.wzjxmnh.nearme.gamecenter.R;
import com.google.game.StartActivity;
import com.google.game.TestAppActivity;
import com.google.game.TestAppActivity9;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.AppLifecycleCallbacks;
import com.nearme.game.sdk.GameCenterSDK;
import com.oppoad.i.OppoAdManager;
import com.oppoad.i.OppoApplication;
import com.tallanex.box.MyApp;
import com.welrera.ads.AdFacade;
import com.welrera.ads.AppConfig;
import com.welrera.ads.UtilDelegate;
import com.welrera.ads.WebViewController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app's entry: the app start, the launcher with its config and privacy steps, the TestApp entries, the game
 * activity (stopped by the hidden WebView id name in WebViewController.init, decision 1).
 */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
    /**
     * Each agreed value the dialog reports, in order; JUnit makes a new test instance per test, so
     * the list starts empty.
     */
    private final List<Boolean> answers = new ArrayList<>();

    /**
     * Assumes showPrivacyDialog shows its dialog synchronously, so the latest shadow dialog is the
     * one just opened.
     */
    private Dialog showDialog(Activity activity) {
        PrivacyManager.getInstance().showPrivacyDialog(activity, new PrivacyCallBack() {
            @Override
            public void result(boolean agreed) {
                answers.add(agreed);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privacyDialogShowsTheGivenLinksAndRemembersOnlyAnAgreement() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog must build its link from this URL, which the assertions below check.
        PrivacyManager.getInstance().setAgreementUrl(activity, "https://example.org/terms");

        Dialog declined = showDialog(activity);
        Spanned text = (Spanned) ((TextView) declined.findViewById(R.id.tv_privacy_tips_text)).getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Exactly one link span, with the given URL.
        assertEquals(1, links.length);
        assertEquals("https://example.org/terms", links[0].getURL());
        // Refusing closes the dialog and must leave no stored agreement.
        declined.findViewById(R.id.btn_exit).performClick();
        assertFalse(declined.isShowing());
        assertFalse(PrivacyManager.getInstance().isUserAgreed(activity));

        Dialog agreed = showDialog(activity);
        // Agreeing closes the dialog and stores the agreement for this context.
        agreed.findViewById(R.id.btn_enter).performClick();
        assertFalse(agreed.isShowing());
        assertTrue(PrivacyManager.getInstance().isUserAgreed(activity));
        // The callback heard the refusal and then the agreement, in that order.
        assertEquals(List.of(false, true), answers);
    }

    /**
     * Used to check that the game activity's network receiver is registered while it runs and gone
     * after destroy.
     */
    private static final Intent CONNECTIVITY = new Intent("android.net.conn.CONNECTIVITY_CHANGE");

    /** Starts the launcher and runs the main looper until it has acted on its config (fetched on a background thread). */
    private static StartActivity startLauncher() throws InterruptedException {
        StartActivity launcher = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits at most 100 rounds of 50 ms (about 5 s of real time), advancing the main looper 1
        // s each round, and stops as soon as a dialog appears or the launcher finishes.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null && !launcher.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return launcher;
    }

    private static void assertOpensTheGame(Intent intent) {
        // Only the target class name is compared; intent extras are not checked.
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** The game activity as far as its onCreate gets: WebViewController.init finds no WebView by the hidden id name. */
    private static ActivityController<GameActivity> gameActivity() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        // create is expected to throw the NullPointerException, yet the partly created activity
        // stays reachable through the returned controller.
        assertThrows(NullPointerException.class, controller::create);
        return controller;
    }

    @Test
    public void appStartSetsTheAppUpAndTheAdLayerForTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApp && app instanceof OppoApplication);
        assertSame(app, AppConfig.application);
        assertTrue(AdFacade.initialized);
        assertSame(OppoAdManager.getInstance(), ((UtilDelegate) AppLifecycleCallbacks.getInstance().marker).delegate);
    }

    @Test
    public void launcherLoadsItsConfigAsksForPrivacyThenOpensTheGame() throws Exception {
        // Forces the launcher to ask before opening the game.
        AdConfig.Holder.INSTANCE.privacyDialog = true;
        StartActivity first = startLauncher();
        // Nothing may start before the player answers.
        assertNull(shadowOf(first).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        // Lets the work posted after the click run before the results are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(PrivacyManager.getInstance().isUserAgreed(first));
        assertOpensTheGame(shadowOf(first).getNextStartedActivity());
        // The launcher closes itself once the game is started.
        assertTrue(first.isFinishing());

        // the agreement is remembered: the next start goes on without a dialog
        ShadowDialog.reset();
        // The second start needs no click, since the earlier agreement is still stored.
        assertOpensTheGame(shadowOf(startLauncher()).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void launcherGoesOnWithoutADialogWhenTheConfigDoesNotAskForIt() throws Exception {
        AdConfig config = AdConfig.Holder.INSTANCE;
        // With the dialog switched off, the launcher must skip the dialog, mark the skip in the
        // config and store no agreement.
        config.privacyDialog = false;
        try {
            assertOpensTheGame(shadowOf(startLauncher()).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
            // privacySkipped records that the step was skipped, which is different from an
            // agreement.
            assertTrue(config.privacySkipped);
            assertFalse(PrivacyManager.getInstance().isUserAgreed(RuntimeEnvironment.getApplication()));
        } finally {
            config.privacyDialog = true;
        }
    }

    @Test
    public void testAppEntryOpensTheGameWhenTheConfigSwitchIsOn() {
        // The switch value 1 makes this entry forward to the game; the finally block restores 0.
        AdConfig.Holder.INSTANCE.entryOpensGame = 1;
        try {
            Activity entry = Robolectric.buildActivity(TestAppActivity.class).setup().get();
            assertOpensTheGame(shadowOf(entry).getNextStartedActivity());
            assertTrue(entry.isFinishing());
        } finally {
            AdConfig.Holder.INSTANCE.entryOpensGame = 0;
        }
    }

    @Test
    public void gameActivityStopsAtTheHiddenWebViewIdThenExitsOnASecondPressAndUnregisters() {
        ActivityController<GameActivity> controller = gameActivity();
        // The activity is only partly created, so the fields checked below show how far onCreate
        // got.
        GameActivity game = controller.get();
        // up to the WebView lookup: the game layout is shown, the hidden home URL key gives "", the receiver is on
        assertSame(game, WebViewController.activity);
        assertTrue(game.findViewById(R.id.web_view) instanceof WebView);
        assertEquals("", WebViewController.getInstance().url);
        // The connectivity receiver is registered before the WebView lookup fails, so it must be
        // removed on destroy.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(CONNECTIVITY));
        // back goes to the WebView first, which is not there
        assertThrows(NullPointerException.class, game::onBackPressed);

        // exit: the first press only warns, a second one within 2 s exits through the game center's callback
        AdConfig.Holder.INSTANCE.versionCheckMode = 0;
        // Moves the clock 3 s ahead, so the first exit below counts as a first press rather than a
        // second.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        game.exit();
        assertNotNull(ShadowToast.getLatestToast());
        // One press only shows the toast; the activity stays open.
        assertFalse(game.isFinishing());
        game.exit();
        assertTrue(game.isFinishing());

        controller.destroy();
        // Destroying the activity removes the connectivity receiver registered during create.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(CONNECTIVITY));
    }

    @Test
    public void gameSdkAsksForPrivacyThenSetsUpAdContainersTheFloatButtonLogsInAndStartsTheAdNetworks() {
        OppoAdManager manager = OppoAdManager.getInstance();
        AdConfig config = AdConfig.Holder.INSTANCE;
        String token = GameCenterSDK.loginToken;
        config.privacyDialog = true;
        config.loginRequired = true;
        GameCenterSDK.loginToken = "t1";
        // Clearing activityCreated lets activityOnCreate run its setup again for this activity;
        // loggedIn starts false so the login can be seen.
        manager.activityCreated = false;
        manager.loggedIn = false;
        // a stored config that names the ad config (its keys are hidden, so "")
        AdConfig.configJson = "{\"\":\"{}\"}";
        // Both ad flags start false, so adLoading turning true below can only come from this run.
        manager.adConfigRequested = false;
        manager.adLoading = false;
        try {
            GameActivity game = gameActivity().get();
            // Called directly, because the activity's own onCreate stops early at the WebView
            // lookup.
            GameSdk.activityOnCreate(game);
            assertSame(game, manager.activity);
            ViewGroup content = game.findViewById(android.R.id.content);
            // The float button is expected as the last child added to the content view.
            Button more = (Button) content.getChildAt(content.getChildCount() - 1);
            assertEquals(game.getString(R.string.ppp_recommend_tips_title), more.getText().toString());

            // Containers, login and ad loading only follow the agreement, so the test agrees and
            // then idles the looper.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertSame(content, manager.adContainer.getParent());
            // The main ad container uses the manager's gravity, while the second container sits at
            // the top.
            assertEquals(manager.gravity, ((FrameLayout.LayoutParams) manager.adContainer.getLayoutParams()).gravity);
            assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) manager.secondContainer.getLayoutParams()).gravity);
            assertTrue(manager.loggedIn);
            // ConfigJsonHandler applied the ad config and AdInitializer.initSdks started the networks' loading
            assertTrue(manager.adLoading);
        } finally {
            // Resets the stored config and cached entries so later tests do not read this ad
            // config.
            AdConfig.configJson = "";
            config.cache.entries.clear();
            GameCenterSDK.loginToken = token;
            config.loginRequired = false;
            manager.activityCreated = false;
            manager.activity = null;
        }
    }

    // ---- error paths: a refused privacy dialog, a login failure, the config switch off ----

    @Test
    public void refusedPrivacyDialogClosesTheLauncher() throws Exception {
        AdConfig.Holder.INSTANCE.privacyDialog = true;
        StartActivity launcher = startLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Refusing the dialog in the launcher must start nothing, finish the launcher and store no
        // agreement.
        dialog.findViewById(R.id.btn_exit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
        assertFalse(PrivacyManager.getInstance().isUserAgreed(launcher));
    }

    @Test
    public void failedGameCenterLoginLeavesThePlayerLoggedOut() {
        OppoAdManager manager = OppoAdManager.getInstance();
        AdConfig config = AdConfig.Holder.INSTANCE;
        String token = GameCenterSDK.loginToken;
        // No dialog here, so activityOnCreate goes straight on; the null token makes the game
        // center login fail.
        config.privacyDialog = false;
        config.loginRequired = true;
        GameCenterSDK.loginToken = null;
        manager.activityCreated = false;
        manager.loggedIn = false;
        try {
            GameActivity game = gameActivity().get();
            GameSdk.activityOnCreate(game);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The ad container is still added when the login fails; only loggedIn stays false.
            assertSame(game.findViewById(android.R.id.content), manager.adContainer.getParent());
            assertFalse(manager.loggedIn);
        } finally {
            GameCenterSDK.loginToken = token;
            config.privacyDialog = true;
            config.loginRequired = false;
            manager.activityCreated = false;
            manager.activity = null;
        }
    }

    @Test
    public void testAppEntryOnlyClosesWhenTheConfigSwitchIsOff() {
        // With the switch at 0 this entry starts nothing and only finishes; nothing here restores
        // the switch.
        AdConfig.Holder.INSTANCE.entryOpensGame = 0;
        Activity entry = Robolectric.buildActivity(TestAppActivity9.class).setup().get();
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertTrue(entry.isFinishing());
    }
}
