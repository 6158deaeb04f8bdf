/*
 * Checks the game side of the ad package: the Open-ID client fed a hand-written binder, values
 * shared between client instances, the privacy dialog at game-page start, the web client's error
 * page, and failure codes from switched-off ad requests. The tests share singletons, the ad
 * manager and the ad configuration. startGamePage clears the manager before each start, and
 * releaseTheAdManager restores it after every test. The Open-ID test calls the client's
 * ServiceConnection directly rather than binding, so the client queries exactly the binder object
 * given to it.
 */
package com.welrera.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.privacy.PrivacyManager;
import com.game.wzjxmnh.nearme.gamecenter.R;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.oppoad.i.OppoAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of com.welrera.ads: the privacy step declined or switched off on the game page, and the Open-ID client.
 */
@RunWith(RobolectricTestRunner.class)
public class WelreraJobsTest {

    /** Answers getOpenId (transaction 1) the way the OpenID service does, over a real binder. */
    static class FakeOpenIdBinder extends Binder {
        /**
         * Package string of the last getOpenId call, read back by the test.
         */
        String lastPackage;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Only transaction 1 is answered. Returning false tells the binder framework the code
            // is unknown.
            if (code != 1) {
                return false;
            }
            // Throws SecurityException unless the caller wrote the same interface token first.
            data.enforceInterface(OpenIdService.Stub.DESCRIPTOR);
            lastPackage = data.readString();
            // The second string is read and dropped only to reach the third, the key. The reads
            // must follow the client's write order.
            data.readString();
            String key = data.readString();
            // Standard AIDL proxies read the exception header before the result, so it comes
            // first. Key "OUID" gives "id-of-OUID".
            reply.writeNoException();
            reply.writeString("id-of-" + key);
            return true;
        }
    }

    @Test
    public void openIdClientReadsIdsThroughTheBoundServiceAndFallsBackWhenItIsGone() {
        OpenIdServiceClient client = new OpenIdServiceClient();
        client.appPackage = "com.game.test";
        client.appKey = "sig";
        FakeOpenIdBinder binder = new FakeOpenIdBinder();
        // Only the bind intent's component is inspected; nothing is bound.
        ComponentName service = client.createBindIntent().getComponent();
        assertEquals("com.heytap.openid", service.getPackageName());

        // Passing the binder to the connection routes the client's queries through onTransact
        // above.
        client.connection.onServiceConnected(service, binder);
        assertEquals("id-of-OUID", client.queryValue("OUID"));
        assertEquals("com.game.test", binder.lastPackage);

        // Once disconnected, the client answers status "FALSE" and an empty id instead of calling
        // the binder.
        client.connection.onServiceDisconnected(service);
        assertEquals("FALSE", client.queryValue("OUID_STATUS"));
        assertEquals("", client.queryValue("OUID"));
    }

    @Test
    public void openIdValuesAreSharedThroughTheManager() {
        OpenIdServiceClient client = new OpenIdServiceClient();
        client.storeValue(RuntimeEnvironment.getApplication(), "GUID_STATUS", "TRUE");
        client.storeValue(RuntimeEnvironment.getApplication(), "GUID", "g-1");

        // A fresh instance with no setup sees the stored values, so they are not held per
        // instance.
        OpenIdServiceClient other = new OpenIdServiceClient();
        assertTrue(other.isEnabled("GUID_STATUS"));
        assertTrue(other.checkValue("GUID"));
        // With directMode set, queryValue returns "g-1", the value the first instance stored.
        other.directMode = true;
        assertEquals("g-1", other.queryValue("GUID"));
    }

    /** GameSdk.activityOnCreate as GameActivity runs it, with the ad manager free for a new game page. */
    private static GameActivity startGamePage() {
        // The manager is a singleton. activityCreated and the containers left by an earlier page
        // are cleared so activityOnCreate handles this page as new.
        OppoAdManager manager = OppoAdManager.getInstance();
        manager.activityCreated = false;
        manager.adContainer = null;
        manager.secondContainer = null;
        GameActivity page = Robolectric.buildActivity(GameActivity.class).get();
        GameSdk.activityOnCreate(page);
        return page;
    }

    @Test
    public void privacyDeclinedClosesThePageAndStartsNothingAndASwitchedOffDialogCountsAsAgreed() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        config.privacyDialog = true;
        GameActivity page = startGamePage();
        // With the dialog on, the latest dialog is the privacy one, and its exit button is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(PrivacyManager.getInstance().isUserAgreed(page));
        // No container means ad setup did not run for the declined page.
        assertNull(OppoAdManager.getInstance().adContainer);
        assertTrue(page.isFinishing());

        // With the dialog off, the step is marked skipped and ad setup runs, creating the
        // container.
        config.privacyDialog = false;
        config.privacySkipped = false;
        startGamePage();
        assertTrue(config.privacySkipped);
        assertNotNull(OppoAdManager.getInstance().adContainer);
    }

    @Test
    public void gamePageThatFailsToLoadShowsTheBundledErrorPage() throws Exception {
        WebView page = new WebView(RuntimeEnvironment.getApplication());
        // Every method of the proxy returns true, so isForMainFrame reports a main-frame request.
        // Only boolean methods may be called on it.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> true);
        new RemoteWebViewClient(null).onReceivedError(page, mainFrame, null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/error_page.html", url);
        // Opening the asset shows the page is bundled; open throws IOException otherwise.
        RuntimeEnvironment.getApplication().getAssets().open(url.replace("file:///android_asset/", "")).close();
    }

    @Test
    public void switchedOffRewardSplashAndInterstitialRequestsAnswerFailure() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> heard = new ArrayList<>();
        AdCallback callback = new AdCallback() {
            @Override
            public void result(int code, String msg) {
                heard.add(code);
            }
        };
        AdConfig.Switches off = AdConfig.Holder.INSTANCE.offSwitches;
        // enabled is static and shared by all tests, so it is saved here and restored in finally
        // along with the two switches.
        boolean enabled = KsAdManager.enabled;
        KsAdManager.enabled = false;
        off.splash = true;
        off.showInterstitial = true;
        try {
            KsAdManager.showRewarded(page, callback, "");
            AdFacade.requestSplash(page, callback, 0L);
            AdFacade.showInterstitial(page, "", callback);
        } finally {
            KsAdManager.enabled = enabled;
            off.splash = false;
            off.showInterstitial = false;
        }
        // Each of the three requests reported code 3 once, in call order.
        assertEquals(Arrays.asList(3, 3, 3), heard);
    }

    @After
    public void releaseTheAdManager() {
        // Puts back the shared config and manager fields, so the next test's page starts without
        // the previous page or containers.
        AdConfig.Holder.INSTANCE.privacyDialog = true;
        OppoAdManager manager = OppoAdManager.getInstance();
        manager.activity = null;
        manager.activityCreated = false;
        manager.adContainer = null;
        manager.secondContainer = null;
    }
}
