// Stand-in for the maker's ad SDK internals (outside SDK): measures how much of an ad view the player can see.
package com.ixtavio.mobad.common.utils;

import android.graphics.Rect;
import android.view.View;

public class ViewUtils {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_VISIBLE = 1;

    public static int getViewState(View view) {
        return view != null && view.isShown() && view.getWindowVisibility() == View.VISIBLE ? STATE_VISIBLE : STATE_HIDDEN;
    }

    /** The view's alpha, 1 fully opaque. */
    public static float getTransparency(View view) {
        return view == null ? 0f : view.getAlpha();
    }

    /** The share of the view that is off screen or covered, 0 to 1. */
    public static float getCoverRatio(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return 1f;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return 1f;
        }
        float area = (float) view.getWidth() * view.getHeight();
        return 1f - (float) visible.width() * visible.height() / area;
    }
}
