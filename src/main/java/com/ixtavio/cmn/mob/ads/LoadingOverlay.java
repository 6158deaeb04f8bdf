/*
 * Shows a full-screen overlay on an activity: a loading spinner with text near the top, then after
 * five seconds a white panel with a privacy link, a spinner, a confirm button and optional hint
 * lines. show builds the view tree over the activity's decor view and posts a delayed task that
 * reveals the panel and removes the top block. dismiss hides and detaches the overlay and cancels
 * that task. The fields keep the views of the latest show call, so dismiss and the delayed task
 * work on them. titleText and bodyText must be set before show to appear in the panel.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.oppo.oppo.view.DotCircleLoading;
import com.game.privacy.PrivacyManager;

/**
 * Used as one shared instance from getInstance; its fields hold state from the most recent show
 * call.
 */
public class LoadingOverlay {
    /**
     * Read only while show builds the panel; a non-empty value adds a hint line after decoded
     * prefix text, so it must be assigned before show is called.
     */
    public String titleText = "";
    public String bodyText = "";
    /**
     * Root of the latest overlay; null until the first show, and dismiss detaches it but keeps the
     * reference.
     */
    public FrameLayout overlay;
    /**
     * Top loading block, removed by the delayed task once the panel is revealed.
     */
    public LinearLayout contentLayout;
    /**
     * Volatile so the double-checked lock in getInstance never publishes a partly built object.
     */
    public static volatile LoadingOverlay instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static LoadingOverlay getInstance() {
        if (instance == null) {
            synchronized (LoadingOverlay.class) {
                if (instance == null) {
                    instance = new LoadingOverlay();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the confirm button's rounded background with a 1dp stroke and 5dp corners;
     * Color.parseColor throws IllegalArgumentException on an unparseable string, and the catch in
     * show then stops the rest of the build.
     */
    public final GradientDrawable createBackground(Context context) {
        int strokeWidth = DisplayUtils.dpToPx(context, 1.0F);
        int radius = DisplayUtils.dpToPx(context, 5.0F);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Pending five-second step of the latest show, kept so dismiss and the next show can cancel
     * it.
     */
    public Runnable dismissTask;

    /**
     * Calling this before any show does nothing, because overlay is still null; any error is
     * swallowed.
     */
    public void dismiss() {
        try {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
                removeFromParent(overlay);

                overlay.removeCallbacks(dismissTask);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * The background listener goes on the root and the confirm listener on the button; whether the
     * confirm listener is null decides if the panel is ever shown.
     */
    public void show(Activity activity, OnClickListener confirmButtonClickListener, OnClickListener backgroundOnClickListener) {
        // Any exception while building is swallowed, leaving whatever views were already attached
        // in place.
        try {
            // Removes the previous overlay first, so repeated calls replace the overlay instead of
            // stacking them.
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
                removeFromParent(overlay);
            }
            int padding = DisplayUtils.dpToPx(activity, 10.0F);

            int marginTop = DisplayUtils.dpToPx(activity, 50.0F);
            FrameLayout layout = new FrameLayout(activity);
            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // setOnClickListener also makes the root clickable even for a null listener, so taps
            // on the overlay do not reach the views beneath it.
            layout.setOnClickListener(backgroundOnClickListener);

            // Assigned before attaching, so dismiss can still detach the root if a later step
            // throws.
            overlay = layout;

            // The decor view holds the whole window, so the overlay covers the action bar too;
            // addContentView is the fallback when the decor view is not a ViewGroup.
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null && decorView instanceof ViewGroup) {
                ViewGroup decorGroup = (ViewGroup) decorView;
                decorGroup.addView(layout, layoutParams);
            } else {
                activity.addContentView(layout, layoutParams);
            }

            // Top block: spinner above white text, 50dp below the top edge and centred
            // horizontally.
            LinearLayout contentLayout = new LinearLayout(activity);
            this.contentLayout = contentLayout;
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentLayout.setPadding(padding, 0, padding, padding);
            params.topMargin = marginTop;
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            contentLayout.setLayoutParams(params);

            layout.addView(contentLayout);

            DotCircleLoading loadingView = new DotCircleLoading(activity);

            int dotSize = DisplayUtils.dpToPx(activity, 30.0F);

            contentLayout.addView(loadingView, new ViewGroup.LayoutParams(dotSize, dotSize));

            TextView textView = new TextView(activity);
            textView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);

            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER;
            contentLayout.addView(textView, textLayoutParams);

            // Bottom panel, centred in the overlay on white; it holds the privacy link, spinner,
            // text, button block, hints and tip, in that order.
            final LinearLayout bottomLayout = new LinearLayout(activity);
            bottomLayout.setOrientation(LinearLayout.VERTICAL);
            bottomLayout.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams buttonLinearLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            bottomLayout.setPadding(padding, 0, padding, padding);

            buttonLinearLayout.gravity = Gravity.CENTER;
            bottomLayout.setLayoutParams(buttonLinearLayout);
            bottomLayout.setBackgroundColor(Color.WHITE);
            layout.addView(bottomLayout);

            // Underlined grey link that opens the privacy screen for this activity through
            // PrivacyManager.
            TextView diversionPrivacyButton = new TextView(activity);
            diversionPrivacyButton.setPaintFlags(diversionPrivacyButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            diversionPrivacyButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            diversionPrivacyButton.setTextColor(Color.GRAY);
            diversionPrivacyButton.setTextSize(12);
            int contentPadding = DisplayUtils.dpToPx(activity, 5.0F);
            diversionPrivacyButton.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
            LinearLayout.LayoutParams privacyParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            privacyParams.gravity = Gravity.LEFT | Gravity.TOP;
            privacyParams.topMargin = DisplayUtils.dpToPx(activity, 5.0F);
            privacyParams.leftMargin = DisplayUtils.dpToPx(activity, 5.0F);
            bottomLayout.addView(diversionPrivacyButton, privacyParams);
            diversionPrivacyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivacyManager.getInstance().gotoPrivacyActivity(activity);
                }
            });

            DotCircleLoading bottomLoadingView = new DotCircleLoading(activity);

            int bottomDotSize = DisplayUtils.dpToPx(activity, 30.0F);
            bottomLayout.addView(bottomLoadingView, new ViewGroup.LayoutParams(bottomDotSize, bottomDotSize));

            final TextView bottomTextView = new TextView(activity);
            bottomTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bottomTextView.setTextColor(Color.BLACK);
            bottomTextView.setTextSize(18);
            LinearLayout.LayoutParams bottomTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomTextLayoutParams.gravity = Gravity.CENTER;
            bottomLayout.addView(bottomTextView, bottomTextLayoutParams);

            // Holds the confirm button and the small grey caption added below it later.
            LinearLayout buttonLayout = new LinearLayout(activity);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);
            buttonLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomLayout.addView(buttonLayout, linearLayoutParams);

            TextView button = new TextView(activity);
            button.setBackground(createBackground(activity));
            button.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            button.setTextColor(Color.WHITE);
            button.setOnClickListener(confirmButtonClickListener);
            button.setTextSize(16);

            button.setPadding(padding, contentPadding, padding, contentPadding);

            linearLayoutParams.gravity = Gravity.CENTER;
            linearLayoutParams.topMargin = padding;
            buttonLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // INVISIBLE hides the panel and keeps it from taking taps until the delayed task shows
            // it.
            bottomLayout.setVisibility(View.INVISIBLE);
            //5s 后移除提示
            if (dismissTask != null) {
                FrameLayout tempOverlay =overlay;
                tempOverlay.removeCallbacks(dismissTask);
            }
            // Reveals the panel only when a confirm listener was given, then detaches the top
            // block; with a null listener only the top block goes away, leaving an empty overlay
            // that still catches taps.
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    if (confirmButtonClickListener != null && bottomLayout != null) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    LoadingOverlay overlayManager = LoadingOverlay.this;
                    LinearLayout currentContent = overlayManager.contentLayout;
                    if (currentContent != null) {
                        overlayManager.removeFromParent(currentContent);
                    }
                }
            };
            // Posted on the attached root, so it runs on the UI thread after 5000 ms unless
            // removed first.
            overlay.postDelayed(dismissTask, 5 * 1000L);

            TextView textView2 = new TextView(activity);
            LinearLayout.LayoutParams textView2LayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView2.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            textView2.setTextColor(Color.GRAY);
            textView2.setTextSize(10);
            buttonLayout.addView(textView2, textView2LayoutParams);

            // TextUtils.isEmpty treats null as empty; with only titleText set, the block holds one
            // line.
            if (!TextUtils.isEmpty(titleText) || !TextUtils.isEmpty(bodyText)) {
                LinearLayout hintHintLayout = new LinearLayout(activity);
                hintHintLayout.setOrientation(LinearLayout.VERTICAL);
                hintHintLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.topMargin = padding;
                bottomLayout.addView(hintHintLayout, layoutParams1);
                if (!TextUtils.isEmpty(titleText)) {
                    TextView hintHintTitle = new TextView(activity);
                    hintHintTitle.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + titleText);
                    hintHintTitle.setTextColor(Color.BLACK);
                    hintHintTitle.setTextSize(12);

                    hintHintTitle.setSingleLine(false);
                    hintHintLayout.addView(hintHintTitle);
                }
                if (!TextUtils.isEmpty(bodyText)) {
                    TextView hintBody = new TextView(activity);
                    hintBody.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + bodyText);
                    hintBody.setSingleLine(false);
                    hintBody.setTextColor(Color.BLACK);
                    hintBody.setTextSize(12);

                    // Full width, so long body text wraps inside the panel instead of widening it.
                    LinearLayout.LayoutParams hintBodyLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    hintBodyLayoutParams.topMargin = contentPadding;
                    hintHintLayout.addView(hintBody, hintBodyLayoutParams);
                }
            }
            // Added in every case as the last child of the panel.
            TextView tipView = new TextView(activity);
            LinearLayout.LayoutParams tipViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipViewLayoutParams.topMargin = contentPadding;
            tipView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tipView.setTextColor(Color.BLACK);
            tipView.setTextSize(10);
            bottomLayout.addView(tipView, tipViewLayoutParams);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Detaches a view from its parent; a null view or a parent that is not a ViewGroup is ignored,
     * and errors are swallowed.
     */
    public final void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        try {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
        } catch (Throwable ignored) {
        }
    }
}
