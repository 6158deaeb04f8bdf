/*
 * Builds a floating native ad from a title and a close button, and registers the title with the ad
 * SDK. Closing runs the caller's listener first, then removes the ad. With an AdPopup set by
 * AdPopup.show, the popup is dismissed; otherwise AdNetworkController removes the view. Touch
 * events are watched on their way down, so each move reports how far the finger went in raw screen
 * coordinates since the last event.
 */
package com.android.oppo.oppo.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.ixtavio.cmn.mob.ads.AdNetworkController;

import java.util.Collections;

/**
 * 悬浮的原生广告：显示广告标题（点击交给广告 SDK），右上角的关闭按钮先交给给定的 listener，再把广告从屏幕上拿掉
 * （关掉所在的 AdPopup，或从窗口移除它和它的 BaseFloatingView），拖动时把位移报给 DragListener。
 */
public class DraggableAdView extends NativeAdvanceContainer {
    private DragListener dragListener;
    private float lastRawX;
    private float lastRawY;
    private AdPopup popup;

    public DraggableAdView(Activity activity) {
        super(activity);
    }

    public void bindAd(INativeAdvanceData adData, final View.OnClickListener closeListener) {
        // Clearing first lets bindAd be called again for a new ad without stacking the old views.
        removeAllViews();
        TextView title = new TextView(getContext());
        title.setText(adData.getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xFF3949AB);
        // The right padding is 48 px against 24 elsewhere, which leaves room for the close button
        // placed at the top-right corner over the title.
        title.setPadding(24, 24, 48, 24);
        addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(getContext());
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0xFF616161);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClick(v);
                dismiss();
            }
        });
        addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // The title goes in both view lists handed to the SDK; the close button is in neither.
        adData.bindToView(getContext(), this, null, Collections.<View>singletonList(title), Collections.<View>singletonList(title));
    }

    void setPopup(AdPopup popup) {
        this.popup = popup;
    }

    /**
     * The popup reference is cleared after use, so a second dismiss falls through to removal from
     * the window.
     */
    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
            return;
        }
        // When a BaseFloatingView wraps this view, the wrapper is removed as a whole.
        AdNetworkController.removeView(getParent() instanceof BaseFloatingView ? (View) getParent() : this);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each touch-down resets the reference point, so a new drag does not jump by the
            // distance since the previous drag.
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragListener != null) {
            // Reports deltas, not positions: a move from raw x 100 to 130 reports 30, and 130
            // becomes the new reference.
            dragListener.onDrag(event.getRawX() - lastRawX, event.getRawY() - lastRawY);
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }
        // Always passes the event on, so the children still receive taps while drag tracking runs.
        return super.dispatchTouchEvent(event);
    }

    public interface DragListener {
        void onDrag(float x, float y);
    }
}
