package com.ixtavio.cmn.mob.ads;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 14: the device ids and the key-value stores behind them, downloads, install watch and the mini-program launch. */
@RunWith(RobolectricTestRunner.class)
public class DeviceStorageJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keyValueStoreKeepsItsValuesUnderItsId() {
        KeyValueStore store = new KeyValueStore(app, "ids");
        assertFalse(store.hasKeys());
        store.mmkv.encode("launch", 3);

        KeyValueStore again = new KeyValueStore(app, "ids");
        assertTrue(again.hasKeys());
        assertEquals(3, again.mmkv.decodeInt("launch", 0));
        assertFalse(new KeyValueStore(app, "other").hasKeys());
    }

    @Test
    public void cacheManagerRecordsTimesInTodaysStore() {
        MmkvCacheManager manager = MmkvCacheManager.getInstance();
        assertFalse(manager.containsKey(app, "first_open"));
        manager.recordTime(app, "first_open");

        assertTrue(manager.containsKey(app, "first_open"));
        assertTrue(manager.getRecordTime(app, "first_open") >= 0L);
        assertEquals(0L, manager.getRecordTime(app, "never"));
        assertFalse(manager.containsKey(null, "first_open"));
    }

    @Test
    public void cachedDeviceIdsAreReadBackForTheNextDeviceInfo() {
        // launch stats are kept under the same hidden key: count this launch as counted so they leave the store alone
        int launchCount = DeviceIds.launchCount;
        long lastActiveTime = DeviceIds.lastActiveTime;
        DeviceIds.launchCount = 1;
        DeviceIds.lastActiveTime = 1L;
        DeviceIds.cacheIds(app, "oaid-1", null, null, null);
        DeviceIds.oaid = null;
        try {
            DeviceIds.buildDeviceInfo(app);
            assertEquals("oaid-1", DeviceIds.oaid);
        } finally {
            DeviceIds.oaid = null;
            DeviceIds.launchCount = launchCount;
            DeviceIds.lastActiveTime = lastActiveTime;
            KvCacheManager.getInstance().putString(app, "", "");
        }
    }

    @Test
    public void installWatchReportsAnInstalledPackageOnceItsTimeRunsOut() {
        PackageInstallReceiver.reportedPackages.clear();
        // a click on a download ad: the controller watches for the app's install
        AdConfig.Holder.INSTANCE.download(app, "slot", "tag", app.getPackageName(), "Game", 1000);
        AdConfig.Holder.INSTANCE.download(app, "slot", "tag", "com.example.absent", "Other", 1000);
        assertTrue(PackageInstallReceiver.reportedPackages.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals("[" + app.getPackageName() + "]", PackageInstallReceiver.reportedPackages.toString());
        PackageInstallReceiver.reportedPackages.clear();
    }

    @Test
    public void downloaderStopsAtItsHiddenTlsProtocolName() {
        // decision 1: SSLContext.getInstance(hidden "") fails, so the class cannot be initialised
        try {
            ResourceDownloader.prepareFile(app, "https://127.0.0.1/res.zip", app.getFilesDir() + "/res.zip", null);
            fail();
        } catch (ExceptionInInitializerError expected) {
            assertTrue(expected.getCause() instanceof RuntimeException);
        }
    }

    @Test
    public void miniProgramIsNotLaunchedWithoutWeChat() {
        WxMiniProgramLauncher.launchMiniProgram(app, "wx123", "gh_user", "pages/index");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
