/*
 * Keeps per-id counts of two event types, 1 and 4, both in in-memory maps and in two persistent
 * DailyCounter stores, and reports the type-4 count as a percentage of the type-1 count. One
 * shared instance is reached through getInstance and created when the holder class is first used.
 * The stores are built by init, which recordEvent, getRatio and getSecondaryStore call again
 * whenever a store is still null. getRatio prefers the stored counts and falls back to the
 * in-memory ones.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts events of type 1 and type 4 per id, both in memory and in two {@link DailyCounter}s,
 * and computes the ratio between them.
 */
public class AdRateTracker {
    /**
     * In-memory type-1 counts per id. Each update runs inside a lock on this map, so the read,
     * increment and write happen as one step across threads.
     */
    public final Map<String, Integer> primaryCounts = new ConcurrentHashMap<>();
    public final Map<String, Integer> secondaryCounts = new ConcurrentHashMap<>();

    /**
     * Stays null until init receives a non-null context; callers check it and retry init.
     */
    public DailyCounter primaryStore;
    public DailyCounter secondaryStore;
    public Context appContext;

    public static AdRateTracker getInstance() {
        return InstanceHolder.instance;
    }

    public static class InstanceHolder {
        public static final AdRateTracker instance = new AdRateTracker();
    }

    public Context getContext() {
        // Uses the context saved by init, or else asks ActivityHelper for the application context.
        return appContext == null ? ActivityHelper.getAppContext() : appContext;
    }

    public void init(Context context) {
        // A null context leaves both stores unset, so later calls try init again.
        if (context != null) {
            appContext = context.getApplicationContext();
            primaryStore = new DailyCounter(appContext, true, StringDecoder.decode(new byte[]{}, new byte[]{}));
            secondaryStore = new DailyCounter(appContext, true, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Increments the in-memory count and the stored count for the given id.
     * Type 1 goes to the primary counts, type 4 to the secondary counts; other types are ignored.
     */
    public void recordEvent(String adInstanceId, int streamType) {
        if (1 == streamType) {
            // The lock is needed because containsKey, get and put are separate calls, and two
            // threads could otherwise both read the same value and lose one increment.
            synchronized (primaryCounts) {
                if (primaryCounts.containsKey(adInstanceId)) {
                    int val = primaryCounts.get(adInstanceId);
                    val++;
                    // If the count is Integer.MAX_VALUE, val++ wraps to a negative number, and
                    // this clamps it to 1.
                    if (val < 1) {
                        val = 1;
                    }
                    primaryCounts.put(adInstanceId, val);
                } else {
                    primaryCounts.put(adInstanceId, 1);
                }
            }

            // Builds the stores on first use when init has not run yet.
            if (primaryStore == null) {
                init(getContext());
            }
            if (primaryStore != null) {
                primaryStore.increaseCount(getContext(), adInstanceId);
            }
        } else if (4 == streamType) {
            synchronized (secondaryCounts) {
                if (secondaryCounts.containsKey(adInstanceId)) {
                    int val = secondaryCounts.get(adInstanceId);
                    val++;
                    if (val < 1) {
                        val = 1;
                    }
                    secondaryCounts.put(adInstanceId, val);
                } else {
                    secondaryCounts.put(adInstanceId, 1);
                }
            }

            // getSecondaryStore runs init itself if the store is still missing.
            DailyCounter store = getSecondaryStore();
            if (store != null) {
                store.increaseCount(getContext(), adInstanceId);
            }
        }
    }

    /**
     * Returns {@code secondaryCount * 100 / primaryCount}, truncated. Uses the stored counts when
     * they are usable, else the in-memory counts; 0 when neither has a positive primary count.
     */
    public int getRatio(String adInstanceId) {
        float reqCnt;
        float conCnt;
        if (primaryStore == null) {
            init(getContext());
        }

        DailyCounter pStore = primaryStore;
        DailyCounter sStore = getSecondaryStore();
        if (pStore != null && sStore != null) {
            Integer reqCount = pStore.getCount(getContext(), adInstanceId);
            Integer conCount = sStore.getCount(getContext(), adInstanceId);
            // A positive type-1 count is required to avoid dividing by zero. For example, 3 type-4
            // events and 8 type-1 events give 300 / 8 = 37.5, which is truncated to 37.
            if (reqCount != null && conCount != null && reqCount > 0) {
                reqCnt = reqCount.intValue();
                conCnt = conCount.intValue();
                return (int) (100.0F * Float.valueOf(conCnt) / Float.valueOf(reqCnt));
            }
        }

        // Reached when a store is missing, a stored count is null or the stored type-1 count is
        // not positive.
        Map<String, Integer> pCountMap = primaryCounts;
        Map<String, Integer> sCountMap = secondaryCounts;
        if (pCountMap != null && sCountMap != null) {
            Integer reqCount = pCountMap.get(adInstanceId);
            Integer conCount = sCountMap.get(adInstanceId);
            if (reqCount != null && conCount != null && reqCount > 0) {
                reqCnt = reqCount.intValue();
                conCnt = conCount.intValue();
                return (int) (100.0F * Float.valueOf(conCnt) / Float.valueOf(reqCnt));
            }
        }

        return 0;
    }

    /**
     * Get secondary storage tracker.
     */
    public DailyCounter getSecondaryStore() {
        // Builds the stores lazily, as recordEvent does.
        if (secondaryStore == null) {
            init(getContext());
        }
        return secondaryStore;
    }
}
