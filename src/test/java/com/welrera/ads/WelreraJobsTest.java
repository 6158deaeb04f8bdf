package com.welrera.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Parcel;
import android.webkit.WebView;

import com.game.wzjxmnh.nearme.gamecenter.R;
import com.ixtavio.cmn.mob.ads.oOoo0oOO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** Jobs of com.welrera.ads: the ad layer's init, the game page's setup, the Open-ID client and the key store. */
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
}
