/*
 * Walks a view tree depth-first and maps each view that has a click listener to the listener
 * object, which is read by reflection from View's internal fields. overlapsClickable then compares
 * the target's on-screen rectangle with the rectangle of each other visible view in that map.
 */
package com.ixtavio.cmn.mob.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ViewClickHelper {
    // 收集视图树里所有设置了点击监听的视图
    public static void collectClickListeners(View view, HashMap<View, View.OnClickListener> out) {
        if (view == null) {
            return;
        }
        if (view.hasOnClickListeners()) {
            // The stored listener is null whenever the reflective read fails, so the map values
            // may be null even though the key view has a listener.
            out.put(view, getClickListener(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickListeners(group.getChildAt(i), out);
            }
        }
    }

    // 关闭按钮是否与其他可点击视图重叠
    public static boolean overlapsClickable(View target, Map<View, View.OnClickListener> clickables) {
        Rect targetRect = screenRect(target);
        for (View view : clickables.keySet()) {
            // INVISIBLE and GONE views are skipped. The target's own visibility is not checked.
            if (view == target || view.getVisibility() != View.VISIBLE) {
                continue;
            }
            // The intersection test is strict. For example, a target at (0,0,10,10) and a view at
            // (10,0,20,10) only share an edge, so they do not count as overlapping.
            if (Rect.intersects(targetRect, screenRect(view))) {
                return true;
            }
        }
        return false;
    }

    private static Rect screenRect(View view) {
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        return new Rect(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    private static View.OnClickListener getClickListener(View view) {
        try {
            // Reads the hidden mListenerInfo field and then its mOnClickListener field. Any
            // missing field or access error returns null.
            Field infoField = View.class.getDeclaredField("mListenerInfo");
            infoField.setAccessible(true);
            Object info = infoField.get(view);
            if (info == null) {
                return null;
            }
            Field listenerField = info.getClass().getDeclaredField("mOnClickListener");
            listenerField.setAccessible(true);
            return (View.OnClickListener) listenerField.get(info);
        } catch (Throwable th) {
            return null;
        }
    }
}
