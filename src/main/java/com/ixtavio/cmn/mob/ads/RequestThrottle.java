/*
 * Keeps, per key, the elapsedRealtime of the last allowed call in a static map. For example, with
 * a 1000 ms window and a call allowed at 5000, a call at 5600 is refused and one at 6000 is
 * allowed.
 */
package com.ixtavio.cmn.mob.ads;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/** Lets a call through once per time window and key. */
public final class RequestThrottle {
    public static final Map<String, Long> lastAllowed = new HashMap<>();

    public static synchronized boolean isAllowed(String key, long windowMillis) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastAllowed.get(key);
        if (last != null && now - last < windowMillis) {
            return false;
        }
        // Only allowed calls update the stored time, so refused calls never extend the window.
        lastAllowed.put(key, now);
        return true;
    }
}
