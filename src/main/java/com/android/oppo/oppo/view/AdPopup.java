/*
 * Keeps at most one PopupWindow around a DraggableAdView, placed at fixed offsets from the
 * activity's top-left corner. The view is handed this popup so that its own close button can
 * dismiss the window.
 */
package com.android.oppo.oppo.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 把广告视图放在 Activity 上给定的位置（左上角为原点）的弹出窗口；一次只显示一个，dismiss 关掉它。
 */
public class AdPopup {
    private final Activity activity;
    private final int x;
    private final int y;
    private PopupWindow popupWindow;

    public AdPopup(Activity activity, int x, int y) {
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    public void show(DraggableAdView view) {
        // Closing the earlier window first keeps only one popup on screen.
        dismiss();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Links the view back to this popup, so DraggableAdView.dismiss closes the window instead
        // of removing the view itself.
        view.setPopup(this);
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
