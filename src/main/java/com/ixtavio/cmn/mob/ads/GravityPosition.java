package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

public class GravityPosition {

    public static int screenWidth;
    public static int screenHeight;

    public int posX = -1;
    public int posY = -1;

    public static GravityPosition getPopupPosition(Activity activity, int gravity) {
        int x = -1;
        int y = -1;

        try {
            int width = screenWidth;
            int height = screenHeight;

            if (width <= 0 || height <= 0) {
                Rect rect = new Rect();
                View rootView = activity.getWindow().getDecorView();
                rootView.getWindowVisibleDisplayFrame(rect);
                width = rect.width();
                height = rect.height();

                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
                if (width <= 0) {
                    width = dm.widthPixels;
                }
                if (height <= 0) {
                    height = dm.heightPixels;
                }
                screenWidth = width;
                screenHeight = height;
            }

            switch (gravity) {
                case Gravity.CENTER_VERTICAL | Gravity.RIGHT:
                    x = width - DisplayUtils.dpToPx(activity, 74);
                    y = height / 2;
                    break;

                case Gravity.TOP | Gravity.LEFT:
                    x = DisplayUtils.dpToPx(activity, 14);
                    y = height / 4;
                    break;
                case Gravity.TOP | Gravity.RIGHT:
                    x = width - DisplayUtils.dpToPx(activity, 74);
                    y = height / 4;
                    break;
                case Gravity.CENTER_VERTICAL | Gravity.LEFT:
                    x = DisplayUtils.dpToPx(activity, 14);
                    y = height / 2;
                    break;

                case Gravity.BOTTOM | Gravity.RIGHT:
                    x = width - DisplayUtils.dpToPx(activity, 74);
                    y = height - height / 4;
                    break;

                case Gravity.BOTTOM | Gravity.LEFT:
                    x = DisplayUtils.dpToPx(activity, 14);
                    y = height - height / 4;
                    break;

                default:
                    break;
            }
        } catch (Throwable e) {
        }

        GravityPosition position = new GravityPosition();
        position.posX = x;
        position.posY = y;
        return position;
    }
}
