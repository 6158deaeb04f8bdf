/*
 * Stores a config response off the calling thread. A response whose flag key equals 1 goes to
 * ttlCache under adKey, and every other response goes to cache; parse errors are swallowed.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

class SaveConfigTask implements Runnable {
    final ForwardingCallback forwarding;
    final String json;

    SaveConfigTask(ForwardingCallback forwarding, String json) {
        this.forwarding = forwarding;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObj = new JSONObject(json);
                int ttlFlag = jsonObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                if (ttlFlag == 1) {
                    // A positive value updates the cache's ttl before storing, while zero or a
                    // missing key leaves it unchanged. A key is then removed from the JSON before
                    // it is saved.
                    long ttlValue = jsonObj.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
                    if (ttlValue > 0) {
                        forwarding.settings.ttlCache.setTtl(ttlValue);
                    }
                    jsonObj.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    forwarding.settings.ttlCache.put(forwarding.adKey, jsonObj.toString());
                } else {
                    forwarding.settings.cache.put(forwarding.adKey, json);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
