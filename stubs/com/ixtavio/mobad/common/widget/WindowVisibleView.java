// Stand-in for the maker's ad SDK internals (outside SDK): an empty view that tells when its window shows or hides.
package com.ixtavio.mobad.common.widget;

import android.content.Context;
import android.view.View;

public class WindowVisibleView extends View {
    private OnWindowVisibleListener listener;

    public WindowVisibleView(Context context) {
        super(context);
    }

    /** A listener set while the window already shows hears so at once. */
    public void setOnWindowVisibleListener(OnWindowVisibleListener listener) {
        this.listener = listener;
        if (listener != null && isAttachedToWindow() && getWindowVisibility() == VISIBLE) {
            listener.onWindowVisible(true);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (listener != null) {
            listener.onWindowVisible(visibility == VISIBLE);
        }
    }

    public interface OnWindowVisibleListener {
        void onWindowVisible(boolean isVisible);
    }
}
