/*
 * Holds a global scale value derived from a design height and the screen size; the value is
 * clamped to the range 60 to 150 when read.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.content.res.Resources;

import com.welrera.ads.AdFacade;

public class ScaleHelper {
    public static int baseSize = 0;
    public static int scale = 75;

    // Scales the design size by the screen's longer side in dp relative to 739dp.
    public static void applyScale(Context context, int designHeight) {
        // Recomputes only for a positive height that differs from the last height applied.
        if (designHeight > 0 && baseSize != designHeight) {
            try {
                Resources res = context.getResources();
                int h = DisplayUtils.pxToDp(context, res.getDisplayMetrics().heightPixels);
                int w = DisplayUtils.pxToDp(context, res.getDisplayMetrics().widthPixels);
                // The larger of the two dp dimensions is used, so rotating the screen does not
                // change the factor.
                if (h > w) {
                    w = h;
                }
                float factor = (((float) w) * 1.0f) / 739.0f;
                if (factor > 0.0f) {
                    // For example, a design height of 100 on a screen whose longer side is 739dp
                    // gives 100, and at 1478dp it gives 200, which getScale later clamps to 150.
                    scale = (int) (((float) designHeight) * factor);
                    baseSize = designHeight;
                }
            } catch (Throwable th) {
                // On failure the raw design height is used and baseSize stays unchanged, so the
                // next call with the same height tries again.
                scale = designHeight;
            }
        }
    }

    public static int getScale() {
        // While ads are disabled, the default of 75 is returned regardless of the computed scale.
        if (!AdFacade.isAdEnabled()) {
            return 75;
        }
        if (scale <= 60) {
            return 60;
        }
        if (scale >= 150) {
            return 150;
        }
        return scale;
    }
}
