package com.welrera.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;
import android.webkit.WebView;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.privacy.PrivacyManager;
import com.game.wzjxmnh.nearme.gamecenter.R;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.oOoo0oOO;
import com.oppoad.i.OppoAdManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of com.welrera.ads: the ad layer's init, the game page's setup, the privacy step asked from the game page,
 * the Open-ID client and the key store.
 */
@RunWith(RobolectricTestRunner.class)
public class WelreraJobsTest {

    /** Answers getOpenId (transaction 1) the way the OpenID service does, over a real binder. */
    static class FakeOpenIdBinder extends Binder {
        String lastPackage;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            data.enforceInterface(OpenIdService.Stub.DESCRIPTOR);
            lastPackage = data.readString();
            data.readString();
            String key = data.readString();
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
        ComponentName service = client.createBindIntent().getComponent();
        assertEquals("com.heytap.openid", service.getPackageName());

        client.connection.onServiceConnected(service, binder);
        assertEquals("id-of-OUID", client.queryValue("OUID"));
        assertEquals("com.game.test", binder.lastPackage);

        client.connection.onServiceDisconnected(service);
        assertEquals("FALSE", client.queryValue("OUID_STATUS"));
        assertEquals("", client.queryValue("OUID"));
    }

    @Test
    public void openIdValuesAreSharedThroughTheManager() {
        OpenIdServiceClient client = new OpenIdServiceClient();
        client.storeValue(RuntimeEnvironment.getApplication(), "GUID_STATUS", "TRUE");
        client.storeValue(RuntimeEnvironment.getApplication(), "GUID", "g-1");

        OpenIdServiceClient other = new OpenIdServiceClient();
        assertTrue(other.isEnabled("GUID_STATUS"));
        assertTrue(other.checkValue("GUID"));
        other.directMode = true;
        assertEquals("g-1", other.queryValue("GUID"));
    }

    @Test
    public void keyStoreDecryptGivesNullWithoutAnAndroidKeyStore() {
        // the JVM host has no AndroidKeyStore provider: no key can be had, so nothing is decrypted
        assertNull(KeyStoreCipher.decrypt("alias", "AAAA", "AAAAAAAAAAAAAAAA"));
    }

    @Test
    public void adLayerInitRunsOnceAtStartAndKeepsItsLifecycleListener() {
        // the app's start (MyApp -> GameSdk.initialization) ran AdFacade.init with its listener
        assertTrue(AdFacade.initialized);
        Object listener = oOoo0oOO.o000O00().oOOOOoO;
        assertTrue(listener instanceof UtilDelegate);

        AdFacade.init(RuntimeEnvironment.getApplication(), null, new MarkerInterface() {
        });
        assertSame(listener, oOoo0oOO.o000O00().oOOOOoO);
    }

    @Test
    public void gamePageInitShowsTheLayoutAndStopsAtTheHiddenWebViewId() {
        AppConfig.application = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        String url = "file:///android_asset/web-mobile/index.html";
        assertThrows(NullPointerException.class, () -> WebViewController.init(page, url));
        // up to the lookup of the WebView by its hidden id name: the game layout is shown and the URL kept
        assertSame(page, WebViewController.activity);
        assertEquals(url, WebViewController.getInstance().url);
        assertTrue(page.findViewById(R.id.web_view) instanceof WebView);
        assertNull(WebViewController.getInstance().webView);
    }

    /** GameSdk.activityOnCreate as GameActivity runs it, with the ad manager free for a new game page. */
    private static GameActivity startGamePage() {
        OppoAdManager manager = OppoAdManager.getInstance();
        manager.activityCreated = false;
        manager.adContainer = null;
        manager.secondContainer = null;
        GameActivity page = Robolectric.buildActivity(GameActivity.class).get();
        GameSdk.activityOnCreate(page);
        return page;
    }

    @Test
    public void gamePageAsksForPrivacyAndStartsTheAdContainersOnAgreement() {
        AdConfig.Holder.INSTANCE.privacyDialog = true;
        GameActivity page = startGamePage();
        OppoAdManager manager = OppoAdManager.getInstance();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(manager.adContainer);

        dialog.findViewById(R.id.btn_enter).performClick();
        assertTrue(PrivacyManager.getInstance().isUserAgreed(page));
        assertSame(page, manager.adContainer.getContext());
        assertNotNull(manager.secondContainer.getParent());
    }

    @Test
    public void privacyDeclinedStartsNothingAndASwitchedOffDialogCountsAsAgreed() {
        AdConfig config = AdConfig.Holder.INSTANCE;
        config.privacyDialog = true;
        GameActivity page = startGamePage();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertFalse(PrivacyManager.getInstance().isUserAgreed(page));
        assertNull(OppoAdManager.getInstance().adContainer);

        config.privacyDialog = false;
        config.ooOoO0O0 = false;
        startGamePage();
        assertTrue(config.ooOoO0O0);
        assertNotNull(OppoAdManager.getInstance().adContainer);
    }

    @After
    public void releaseTheAdManager() {
        AdConfig.Holder.INSTANCE.privacyDialog = true;
        OppoAdManager manager = OppoAdManager.getInstance();
        manager.activity = null;
        manager.activityCreated = false;
        manager.adContainer = null;
        manager.secondContainer = null;
    }
}
