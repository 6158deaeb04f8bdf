// Stand-in for the GDT ad SDK's ad views and request checks (outside SDK, com.qq.e): shared by the stand-in's ad types.
// A load answers on the main thread and is refused without a position id; an ad shows as a plain panel naming its
// position, with a close button.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdPanels {
    public static final int CODE_NO_POS_ID = 4001;
    public static final String MSG_NO_POS_ID = "posId is empty";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPanels() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /** Null when the position id is there; else the error a load answers with. */
    public static AdError checkPosId(String posId) {
        return TextUtils.isEmpty(posId) ? new AdError(CODE_NO_POS_ID, MSG_NO_POS_ID) : null;
    }

    public static void fill(FrameLayout panel, String posId, String closeText, View.OnClickListener onClick, View.OnClickListener onClose) {
        Context context = panel.getContext();
        panel.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("Ad " + posId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        panel.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText(closeText);
        close.setOnClickListener(onClose);
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        panel.setOnClickListener(onClick);
    }

    public static void showOver(Activity activity, View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void onFirstAttach(final View view, final Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
