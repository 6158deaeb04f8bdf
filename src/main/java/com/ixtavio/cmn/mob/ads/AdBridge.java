/*
 * Flattens an object's declared fields, superclasses included, into a map from field name to
 * value. Single entries are then read back by key as an int, a string or an AdItemData, with a
 * fallback when the type doesn't match. toAdItemData and toMaterialData chain these steps to reach
 * a native ad's first material, and the remaining getters forward to that material.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reads the ad SDK's own data behind a native ad by reflection; the field names it looks for are hidden. */
public final class AdBridge {
    public static Map<String, Object> getObjectInfo(Object target) {
        Map<String, Object> info = new HashMap<>();
        // Walks from the object's own class up to, but not including, Object; a null target gives
        // an empty map.
        for (Class<?> c = target == null ? null : target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                try {
                    // A field that can't be opened or read is skipped. When a subclass and a
                    // superclass use the same field name, the superclass value is read later and
                    // replaces the other.
                    f.setAccessible(true);
                    info.put(f.getName(), f.get(target));
                } catch (Throwable ignored) {
                }
            }
        }
        return info;
    }

    public static int getIntValue(Map<String, Object> info) {
        Object v = info.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or non-Integer value gives -1.
        return v instanceof Integer ? (Integer) v : -1;
    }

    public static String getStringValue(Map<String, Object> info) {
        Object v = info.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or non-String value gives an empty string.
        return v instanceof String ? (String) v : "";
    }

    public static AdItemData getAdItemValue(Map<String, Object> info) {
        Object v = info.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or wrongly typed value gives null.
        return v instanceof AdItemData ? (AdItemData) v : null;
    }

    public static AdItemData toAdItemData(Object nativeData) {
        return getAdItemValue(getObjectInfo(nativeData));
    }

    public static MaterialData toMaterialData(AdItemData itemData) {
        List<MaterialData> list = itemData == null ? null : itemData.getMaterialDataList();
        // Only the first material is used; a null item or an empty list gives null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static int getMaterialType(MaterialData material) {
        // material must not be null, and toMaterialData can return null, so callers check first.
        return material.getInteractionType();
    }

    public static String getMaterialUrl(MaterialData material) {
        return material.getIconUrl();
    }

    public static String getMaterialTitle(MaterialData material) {
        return material.getTitle();
    }

    public static String getMaterialDesc(MaterialData material) {
        return material.getDesc();
    }

    /** The view the container gets for the ad; the SDK's own decoration is not reached. */
    public static View decorateView(View view, View clickArea, int gravity, int corner, int corner2) {
        return view;
    }

    public static boolean isViewReady(View view) {
        // Ready means shown on screen and laid out with at least 1 px of width and height.
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0;
    }
}
