package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

// 读取穿山甲广告对象内部的物料数据(反射), 取不到时返回空串
public class TTAdFieldReader {
    // 广告对象里的原始物料 JSON
    public static String getAdRawField(Object ad) {
        Object value = findField(ad, JSONObject.class);
        return value == null ? "" : value.toString();
    }

    // 广告对象里的扩展信息
    public static String getAdExtraField(Object ad) {
        Object value = findField(ad, Map.class);
        return value == null ? "" : new JSONObject((Map<?, ?>) value).toString();
    }

    // 物料 JSON 里的第一个链接(下载或落地页地址)
    public static String parseJsonField(String json) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                // optString turns a nested object or number into its text, so only plain string
                // values that start with the scheme can match. Keys are checked in the
                // JSONObject's iteration order.
                String value = obj.optString(keys.next());
                if (value.startsWith("http://") || value.startsWith("https://")) {
                    return value;
                }
            }
        } catch (Throwable th) {
        }
        return "";
    }

    private static Object findField(Object target, Class<?> type) {
        if (target == null) {
            return null;
        }
        // Subclass fields are checked before superclass fields, so a matching field in the runtime
        // class wins over an inherited one.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                // isAssignableFrom also matches fields of a subtype, for example a HashMap field
                // when Map is asked for.
                if (type.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(target);
                        if (value != null) {
                            return value;
                        }
                    } catch (Throwable th) {
                    }
                }
            }
        }
        return null;
    }
}
