/*
 * Popup window over an activity that shows a ClosableAdHolder at a given gravity and offset, and
 * records that offset.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.view.View;

// 可拖动的悬浮广告弹窗: 内容视图拖动时按位移更新弹窗位置
public class DraggablePopup extends ActivityPopupWindow {
    /**
     * The offset from the last call to show.
     */
    public int posX;
    public int posY;

    public static class DragListenerImpl implements ClosableAdHolder.DragListener {
        public final DraggablePopup popup;

        public DragListenerImpl(DraggablePopup draggablePopup) {
            this.popup = draggablePopup;
        }
    }

    public DraggablePopup(Activity activity, int width, int height) {
        super(activity, width, height);
    }

    public void show(ClosableAdHolder holder, int gravity, int x, int y) {
        this.host = holder;
        this.posX = x;
        this.posY = y;
        // The drag listener is installed before the content is set and shown, so drags are routed
        // to this popup from the first touch.
        holder.setDragListener(new DragListenerImpl(this));
        setContentView(holder);
        View anchor = this.activity.getWindow().getDecorView();
        // The decor view only supplies the window to attach to; the position comes from gravity
        // and the x and y offsets.
        showAtLocation(anchor, gravity, x, y);
    }
}
