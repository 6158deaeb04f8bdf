// Stand-in for the ad SDKs' ad views (outside SDKs: Pangle com.bytedance.sdk.openadsdk, also used by the Kuaishou, GDT and
// phone maker's ad stand-ins): a plain panel that names the slot, with a close button; full-screen ads lay it over the activity.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdViews {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdViews() {
    }

    public static FrameLayout panel(Context context, String codeId, String closeText, View.OnClickListener onClick, View.OnClickListener onClose) {
        return fill(new FrameLayout(context), codeId, closeText, onClick, onClose);
    }

    public static FrameLayout fill(FrameLayout panel, String codeId, String closeText, View.OnClickListener onClick, View.OnClickListener onClose) {
        Context context = panel.getContext();
        panel.setBackgroundColor(Color.DKGRAY);
        TextView label = new TextView(context);
        label.setText("Ad " + codeId);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        panel.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText(closeText);
        close.setOnClickListener(onClose);
        panel.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        panel.setOnClickListener(onClick);
        return panel;
    }

    public static void showOver(Activity activity, View view) {
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A full-screen ad over the activity: its body is the ad's click, its button takes it away and closes the ad. */
    public static FrameLayout showOver(Activity activity, String codeId, String closeText, final Runnable onClick, final Runnable onClose) {
        final FrameLayout[] shown = new FrameLayout[1];
        shown[0] = panel(activity, codeId, closeText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(shown[0]);
                onClose.run();
            }
        });
        showOver(activity, shown[0]);
        return shown[0];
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
