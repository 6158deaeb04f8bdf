/*
 * Keeps the ids read from the OpenID service, shared by every client. A status key (such as
 * OUID_STATUS) is enabled when the service answered "TRUE" for it.
 */
package com.welrera.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OpenIdManager {
    public static class InstanceHolder {
        public static final OpenIdManager INSTANCE = new OpenIdManager();
    }

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void storeValue(Context context, String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public boolean isEnabled(String key) {
        return "TRUE".equalsIgnoreCase(values.get(key));
    }

    public boolean checkValue(String key) {
        return !TextUtils.isEmpty(values.get(key));
    }
}
