/*
 * Exercises the device-side helpers under Robolectric against the test Application: the time
 * store, the device id cache, the install watch, the network-type lookup, the resource downloader
 * and the mini-program launcher. Packages, network state and started activities are set up and
 * read through Robolectric's shadows rather than a device. Several helpers keep state in statics
 * or in the key-value store. Tests that touch DeviceIds' statics or
 * PackageInstallReceiver.reportedPackages put them back around their checks, in finally where an
 * assertion could fail first.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 14: the device ids and the key-value stores behind them, downloads, install watch and the mini-program launch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStorageJobsTest {
    /**
     * One Application for the whole test class, used as the context for every helper.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cacheManagerRecordsTimesInTodaysStore() {
        MmkvCacheManager manager = MmkvCacheManager.getInstance();
        assertFalse(manager.containsKey(app, "first_open"));
        manager.recordTime(app, "first_open");

        assertTrue(manager.containsKey(app, "first_open"));
        // Robolectric's clock stands still unless the looper is advanced, so the stored time
        // equals elapsedRealtime exactly.
        assertEquals(SystemClock.elapsedRealtime(), manager.getRecordTime(app, "first_open"));
        // A key never recorded reads back as 0 rather than throwing.
        assertEquals(0L, manager.getRecordTime(app, "never"));
        // A null context answers false instead of failing.
        assertFalse(manager.containsKey(null, "first_open"));
    }

    @Test
    public void cachedDeviceIdsAreReadBackForTheNextDeviceInfo() {
        // launch stats are kept under the same hidden key: count this launch as counted so they leave the store alone
        int launchCount = DeviceIds.launchCount;
        // Saved here and restored in finally, since these statics survive into later tests.
        long lastActiveTime = DeviceIds.lastActiveTime;
        DeviceIds.launchCount = 1;
        DeviceIds.lastActiveTime = 1L;
        DeviceIds.cacheIds(app, "oaid-1", null, null, null);
        // Clearing the in-memory id forces buildDeviceInfo to read it back from the store written
        // just above.
        DeviceIds.oaid = null;
        try {
            DeviceIds.buildDeviceInfo(app);
            assertEquals("oaid-1", DeviceIds.oaid);
        } finally {
            DeviceIds.oaid = null;
            DeviceIds.launchCount = launchCount;
            DeviceIds.lastActiveTime = lastActiveTime;
            // Empties the shared store key so the cached id cannot leak into later tests.
            KvCacheManager.getInstance().putString(app, "", "");
        }
    }

    @Test
    public void installWatchReportsAnInstalledPackageOnceItsTimeRunsOut() {
        // The reported set is static and shared across tests, so it starts empty here.
        PackageInstallReceiver.reportedPackages.clear();
        // a click on a download ad: the controller watches for the app's install
        AdConfig.Holder.INSTANCE.download(app, "slot", "tag", app.getPackageName(), "Game", 1000);
        // A package that is not installed must never be reported, even after its wait ends.
        AdConfig.Holder.INSTANCE.download(app, "slot", "tag", "com.example.absent", "Other", 1000);
        // Nothing is reported before the 1000 ms wait has passed.
        assertTrue(PackageInstallReceiver.reportedPackages.isEmpty());
        // 1001 ms is the first whole millisecond past the 1000 ms wait, so the delayed check has
        // just run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals("[" + app.getPackageName() + "]", PackageInstallReceiver.reportedPackages.toString());
        PackageInstallReceiver.reportedPackages.clear();
    }

    @Test
    public void installWatchWithoutAPackageNameKnowsTheInstalledAppByItsLabel() {
        PackageInstallReceiver.reportedPackages.clear();
        PackageInfo shop = new PackageInfo();
        shop.packageName = "com.example.shop";
        shop.applicationInfo = new ApplicationInfo();
        shop.applicationInfo.packageName = shop.packageName;
        shop.applicationInfo.nonLocalizedLabel = "Shop";
        // Installs a package whose only match for the receiver's "Shop" is its label.
        shadowOf(app.getPackageManager()).installPackage(shop);
        // the install broadcast's action is hidden (decision 1): it reads as ""
        new PackageInstallReceiver(app, "slot", "Shop", "", "tag", 1000, 0, false)
                .onReceive(app, new Intent("", Uri.parse("package:com.example.shop")));
        assertEquals("[com.example.shop]", PackageInstallReceiver.reportedPackages.toString());
        PackageInstallReceiver.reportedPackages.clear();
    }

    @Test
    public void networkTypeOfAMobileNetworkWithoutExtraInfoIsEmpty() {
        final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A connected mobile network with subtype 0, TelephonyManager's unknown type, and no extra
        // info.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // the service's name is hidden (decision 1): this context hands out the connectivity service for it
        Context context = new ContextWrapper(app) {
            // Answers with the connectivity manager for any service name.
            @Override
            public Object getSystemService(String name) {
                return connectivity;
            }
        };
        // With no extra info to go on, the lookup yields an empty string rather than a type name.
        assertEquals("", DeviceIds.getNetworkType(context));
    }

    @Test
    public void downloaderStopsAtItsHiddenTlsProtocolName() {
        // decision 1: SSLContext.getInstance(hidden "") fails, so the class cannot be initialised
        try {
            ResourceDownloader.prepareFile(app, "https://127.0.0.1/res.zip", app.getFilesDir() + "/res.zip", null);
            fail();
        } catch (ExceptionInInitializerError expected) {
            // The failing static initialiser surfaces as ExceptionInInitializerError wrapping a
            // RuntimeException.
            assertTrue(expected.getCause() instanceof RuntimeException);
        }
    }

    /** WeChat's signing certificate, as the WeChat SDK checks it. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    @Test
    public void miniProgramLaunchOpensWeChat() {
        // WeChat installed as the SDK checks it: signed with its certificate, with a launcher entry
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The SDK checks the installed package's signature, so it is signed with the certificate
        // above.
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(weChat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        packages.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter lets the launcher activity be resolved and started.
        packages.addIntentFilterForActivity(launcher, main);

        WxMiniProgramLauncher.launchMiniProgram(app, "wx123", "gh_user", "pages/index");
        // The launch must start the app's launcher activity, read back from the next started
        // intent.
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
    }
}
