// Stand-in for the maker's ad SDK internals (outside SDK): its screen-size helper.
package com.ixtavio.cmn.an.hardware.screen;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
