package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.app.Application;

import com.heytap.push.OppoPushManager;
import com.welrera.ads.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: the show/click counts and their ratio, and the per-day counters they are kept in. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rateTrackerCountsShowsAndClicksPerSlot() {
        AdRateTracker tracker = new AdRateTracker();
        tracker.init(app);
        tracker.recordEvent("slot", 1);
        tracker.recordEvent("slot", 1);
        tracker.recordEvent("slot", 4);
        tracker.recordEvent("slot", 7);

        assertEquals(2, (int) tracker.primaryCounts.get("slot"));
        assertEquals(1, (int) tracker.secondaryCounts.get("slot"));
        // decision 1: both stores are named by the same hidden suffix, so they share one daily store of 3 events
        assertEquals(100, tracker.getRatio("slot"));
        assertEquals(0, tracker.getRatio("unseen"));
    }

    @Test
    public void dailyCounterKeepsTodaysCountAcrossInstances() {
        DailyCounter today = new DailyCounter(app, true, "shows");
        today.increaseCount(app, "slot");
        today.increaseCount(app, "slot");

        assertEquals(2, new DailyCounter(app, true, "shows").getCount(app, "slot"));
        // a counter that is not per day keeps its own store
        assertEquals(0, new DailyCounter(app, false, "shows").getCount(app, "slot"));
        assertEquals(0, today.getCount(app, ""));
    }

    @Test
    public void pushRegistrationReportsItsRegisterId() throws InterruptedException {
        // the push stand-in answers with the register id kept for this install
        app.getSharedPreferences("heytap_push", 0).edit().putString("register_id", "r-1").commit();
        // the report is a config request on the shared executor (to the config server, not running here): hold it in the queue
        ShadowLooper.idleMainLooper();
        finishedReports();
        CountDownLatch hold = new CountDownLatch(1);
        ExecutorHolder.executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        List<String> bodies = new ArrayList<>();
        try {
            OppoPushManager.getInstance().init(app, "key", "secret");
            ShadowLooper.idleMainLooper();
            for (Runnable task : ExecutorHolder.executor.getQueue()) {
                if (task instanceof ConfigRequest) bodies.add(((ConfigRequest) task).body);
            }
        } finally {
            hold.countDown();
        }
        assertEquals(List.of("{\"typ\":\"push\",\"registerId\":\"r-1\"}"), bodies);
    }

    @Test
    public void panglesAndGdtsReportsAreQueuedAndSentAtTheirThreshold() throws InterruptedException {
        AdInitializer tt = new AdInitializer();
        GdtAdController gdt = new GdtAdController();
        tt.flushSize = 2;
        gdt.flushSize = 2;
        tt.reportEvent(app, "9001", "", "", 1, "");
        gdt.reportEvent(app, "9002", "", "", 1, "");
        finishedReports();
        // decision 1: the record's keys are all hidden, so it keeps only its last value, the count 1
        assertEquals("[{\"\":1}]", String.valueOf(tt.pendingReports.get(1)));
        assertEquals("[{\"\":1}]", String.valueOf(gdt.pendingReports.get(1)));

        tt.reportEvent(app, "9001", "", "", 1, "");
        gdt.reportEvent(app, "9002", "", "", 1, "");
        finishedReports();
        assertTrue(tt.pendingReports.isEmpty() && gdt.pendingReports.isEmpty());
    }

    @Test
    public void controllersCountTheShowsOfTheirAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdtAdController.getInstance().showSplash(activity, null, "rate-slot");
        ShadowLooper.idleMainLooper();

        assertEquals(1, (int) AdRateTracker.getInstance().primaryCounts.get("rate-slot"));
    }

    private static long finishedReports() throws InterruptedException {
        long done;
        int tries = 0;
        do {
            // a task between the queue and its worker is neither queued nor active: wait until the count stands still
            done = ExecutorHolder.executor.getCompletedTaskCount();
            Thread.sleep(20);
        } while (++tries < 500 && (ExecutorHolder.executor.getActiveCount() > 0 || !ExecutorHolder.executor.getQueue().isEmpty()
                || done != ExecutorHolder.executor.getCompletedTaskCount()));
        return done;
    }
}
