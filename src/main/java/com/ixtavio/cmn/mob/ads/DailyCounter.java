/*
 * Counts events per ad type in a KeyValueStore whose name joins a prefix with a day number. The
 * prefix is a hex digest that includes the package name, plus an optional name suffix. For ad
 * counters the day is the day of year at construction, so each new day gets a new store. The
 * constructor then deletes up to 30 earlier days' stores when today's store is empty. getCount and
 * increaseCount read and write an int under the ad type key, and both swallow failures.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;

import com.welrera.ads.StringBuilderFactory;
import com.welrera.ads.TextFormatter;
import com.tencent.mmkv.MMKV;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class DailyCounter {
    public KeyValueStore storage;
    public String keyPrefix = StringDecoder.decode(new byte[0], new byte[0]);
    /**
     * Stays 0 when isAd is false, so such counters always use the single store named with day 0.
     */
    public int dayOfYear = 0;

    static {
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    /**
     * Returns 0 for a null context, an empty type, a missing key or any thrown error.
     */
    public int getCount(Context context, String adType) {
        int c = 0;
        if (null != context && !TextUtils.isEmpty(adType)) {
            try {
                KeyValueStore store = this.getStorage(context);
                if (null != store) {
                    c = store.mmkv.decodeInt(adType, 0);
                }
            } catch (Throwable ignored) {
            }
        }

        return c;
    }

    /**
     * Reads the current value and stores it plus one, so the first call for a type stores 1.
     */
    public void increaseCount(Context context, String adType) {
        if (null != context && !TextUtils.isEmpty(adType)) {
            try {
                KeyValueStore store = this.getStorage(context);
                if (null != store) {
                    int c = store.mmkv.decodeInt(adType, 0);
                    store.mmkv.encode(adType, ++c);
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * The store is created once and cached, so the day fixed at construction is kept for this
     * object's whole life, even after midnight.
     */
    public final synchronized KeyValueStore getStorage(Context context) {
        if (null == this.storage) {
            this.storage = new KeyValueStore(context, this.dayKey(this.dayOfYear));
        }

        return this.storage;
    }

    public DailyCounter(Context context, boolean isAd, String name) {
        if (isAd) {
            this.dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        }

        // If the digest fails, md5Hex returns an empty string and the fallback below is used as
        // the prefix instead.
        String prefix = md5Hex(StringDecoder.decode(new byte[0], new byte[0]) + context.getPackageName());
        if (TextUtils.isEmpty(prefix)) {
            prefix = StringDecoder.decode(new byte[0], new byte[0]);
        }

        if (!TextUtils.isEmpty(name)) {
            prefix = TextFormatter.format(new byte[0], new byte[0], StringBuilderFactory.newBuilder(prefix), name);
        }

        this.keyPrefix = prefix;

        try {
            KeyValueStore store = this.getStorage(context);
            // Old stores are removed only when today's store has no keys, which in practice limits
            // the cleanup to the first construction on a new day.
            if(null != store && !store.hasKeys()){
                removeOldStorage(this.dayOfYear);
            }
        } catch(Throwable ignored) {

        }
    }

    /**
     * Hex-encodes a digest of src. Each byte is masked with 255 to get 0..255, so byte -1 becomes
     * "ff"; one-character values get a prefix added before being appended. Empty input returns "".
     */
    public static String md5Hex(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        } else {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[0], new byte[0]));
                byte[] bytes = messageDigest.digest(src.getBytes());
                String stringBuilder = "";
                int length = bytes.length;

                for(int i = 0; i < length; ++i) {
                    byte b = bytes[i];
                    String hex = Integer.toHexString(b & 255);
                    if (hex.length() == 1) {
                        hex = StringDecoder.decode(new byte[0], new byte[0]) + hex;
                    }

                    stringBuilder = stringBuilder + hex;
                }

                return stringBuilder;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public final String dayKey(int day) {
        return this.keyPrefix + StringDecoder.decode(new byte[0], new byte[0]) + day;
    }

    /**
     * Removes stores for days from max(0, today - 30) up to today - 1. Today 45 removes days
     * 15..44, and today 10 removes days 0..9.
     */
    public final void removeOldStorage(int today) {
        int begin = 0;
        if(today > 30){
            begin = today - 30;
        }
        try {
            for(int i = begin;i<today;i++) {
                String key = dayKey(i);
                // The try wraps the whole loop, so the first failing removal ends the cleanup for
                // the remaining days.
                MMKV.removeStorage(key);
            }
        } catch (Throwable ignored) {

        }

    }
}
