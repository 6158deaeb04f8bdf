package com.ixtavio.cmn.mob.ads;

import android.content.Context;

public class ScaledSizeCache {

    private static int LIMIT_DESIGN_WIDTH = 755;

    public static int lastBaseSize;
    public static int scaledSize = 60;

    public static void updateScaledSize(Context context, int base) {
        if (base > 0 && lastBaseSize != base) {
            try {
                int width = context.getResources().getDisplayMetrics().heightPixels;
                int dwidth = context.getResources().getDisplayMetrics().widthPixels;
                width = DisplayUtils.pxToDp(context, width);
                dwidth = DisplayUtils.pxToDp(context, dwidth);
                scaledSize = (int) ((float) (width > dwidth ? width : dwidth) * 1.0f / LIMIT_DESIGN_WIDTH * base);
                lastBaseSize = base;
            } catch (Throwable e) {
                scaledSize = base;
            }
        }
    }
}
