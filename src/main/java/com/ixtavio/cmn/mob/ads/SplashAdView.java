/*
 * A full-screen splash layout: one frame fills the view for the ad content, and a gray skip box
 * holding a white centered label sits in the top-right corner.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SplashAdView extends FrameLayout {
    public FrameLayout adContainer;
    public FrameLayout skipContainer;
    public TextView skipText;

    public SplashAdView(Context context) {
        super(context);
        adContainer = new FrameLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(adContainer, params);

        skipContainer = new RoundCornerLayout(context);
        skipContainer.setBackgroundColor(Color.GRAY);
        // A 5 dp padding converted to pixels by DisplayUtils for this context's density.
        int padding = DisplayUtils.dpToPx(context, 5.0F);
        skipContainer.setPadding(padding, padding, padding, padding);
        // Fixed width of 76 dp; -2 is WRAP_CONTENT for height. The box sits 50 dp from the top and
        // 10 dp from the right.
        LayoutParams skipParams = new LayoutParams(DisplayUtils.dpToPx(context, 76.0F), -2);
        skipParams.topMargin = DisplayUtils.dpToPx(context, 50.0F);
        skipParams.rightMargin = DisplayUtils.dpToPx(context, 10.0F);
        skipParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addView(skipContainer, skipParams);

        skipText = new TextView(context);
        // Starting label decoded by StringDecoder; setSkipText replaces it later.
        skipText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        skipText.setTextSize(15);
        skipText.setTextColor(Color.WHITE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        skipContainer.addView(skipText, textParams);
    }

    public FrameLayout getAdContainer() {
        return adContainer;
    }

    public FrameLayout getSkipContainer() {
        return skipContainer;
    }

    /**
     * Null or empty text is ignored, so the label keeps its previous value.
     */
    public void setSkipText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        skipText.setText(text);
    }
}
