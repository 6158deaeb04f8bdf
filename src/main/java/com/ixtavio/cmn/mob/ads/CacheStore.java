/*
 * In-memory string cache keyed by name, whose entries expire after a bounded TTL measured with
 * elapsedRealtime. put stamps each value with the current time. get returns a value only while it
 * is fresh, and rewrites an elapsed field in the JSON so it includes the time spent in the cache.
 * The entries map serves as the lock for both.
 */
package com.ixtavio.cmn.mob.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CacheStore {
    public final Map<String, CacheEntry> entries;
    public long ttlMillis;

    public class CacheEntry {
        public String value;
        public long timestamp;
    }

    public CacheStore() {
        // The default TTL is 120000 ms, that is, two minutes.
        this.ttlMillis = 120000;
        this.entries = new HashMap();
    }

    public CacheStore(long ttl) {
        this.ttlMillis = 120000;
        this.entries = new HashMap();
        setTtl(ttl);
    }

    public String get(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        synchronized (this.entries) {
            CacheEntry entry = this.entries.get(name);
            if (entry == null) {
                return "";
            }
            long now = SystemClock.elapsedRealtime();
            long diff = now - entry.timestamp;
            // An age of zero or less counts as a miss, as does an age above the TTL; for example,
            // with a TTL of 120000, an entry put 150000 ms ago returns an empty string.
            if (0 >= diff || diff > this.ttlMillis) {
                return "";
            }
            return adjustElapsed(entry.value, entry.timestamp);
        }
    }

    // Adds the time spent in the cache to the stored JSON's elapsed value.
    public final String adjustElapsed(String json, long storedAt) {
        try {
            JSONObject obj = new JSONObject(json);
            long originalElapsed = obj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The clock is read again here rather than passed in from get, so the added delta
            // includes any time spent after the freshness check.
            long delta = SystemClock.elapsedRealtime() - storedAt;
            obj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), delta + originalElapsed);
            return obj.toString();
        } catch (Throwable t) {
            // A value that is not a JSON object is returned unchanged.
            return json;
        }
    }

    public void setTtl(long ttl) {
        this.ttlMillis = ttl;
        // The TTL is accepted only from 30000 to 600000 ms; for example, 10000 and 900000 both
        // fall back to 120000.
        if (ttl < 30000 || ttl > 600000) {
            this.ttlMillis = 120000;
        }
    }

    public void put(String key, String value) {
        synchronized (this.entries) {
            CacheEntry entry = new CacheEntry();
            entry.value = value;
            entry.timestamp = SystemClock.elapsedRealtime();
            // A repeated key replaces the old entry, which restarts its age.
            this.entries.put(key, entry);
        }
    }
}
