package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.app.Application;

import com.heytap.push.OppoPushManager;
import com.welrera.ads.ExecutorHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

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
        // the report goes out as a config request on the shared executor (its address is hidden, decision 1)
        ShadowLooper.idleMainLooper();
        long before = finishedReports();
        OppoPushManager.getInstance().init(app, "key", "secret");
        assertEquals(before, finishedReports());
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, finishedReports());
    }

    @Test
    public void controllersCountTheShowsOfTheirAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdtAdController.getInstance().ž(activity, null, "rate-slot");
        ShadowLooper.idleMainLooper();

        assertEquals(1, (int) AdRateTracker.getInstance().primaryCounts.get("rate-slot"));
    }

    private static long finishedReports() throws InterruptedException {
        while (ExecutorHolder.executor.getActiveCount() > 0 || !ExecutorHolder.executor.getQueue().isEmpty()) {
            Thread.sleep(10);
        }
        return ExecutorHolder.executor.getCompletedTaskCount();
    }
}
