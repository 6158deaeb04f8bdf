package com.ixtavio.cmn.mob.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TimedKeyRegistry {
    public final Map<String, Long> timestamps = new HashMap<>();
    public int windowMillis = 2 * 60 * 1000; // 2 minutes window

    public TimedKeyRegistry(int windowMillis) {

        new HashMap<>();
        this.windowMillis = windowMillis;
    }

    /**
     * 判断某个key是否在时间窗口内
     */
    public synchronized boolean isRecent(String key) {
        if(TextUtils.isEmpty(key) || !timestamps.containsKey(key)){

            return false;
        }

        Long timestamp = timestamps.get(key);
        if (timestamp == null || 0 == timestamp) {
            return false;
        }

        long now = SystemClock.elapsedRealtime();
        return (now - timestamp) < windowMillis;
    }

    public void setWindowMillis(int windowMillis){

        this.windowMillis = windowMillis;
    }

    /**
     * 注册一个key
     * 如果已经存在且在窗口内，不会重复注册
     */
    public synchronized void register(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (isRecent(key)) {
            // 已经存在且在窗口期内，不重复注册
            return;
        }

        timestamps.put(key, SystemClock.elapsedRealtime());
    }
}
