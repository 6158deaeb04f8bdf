/*
 * Opens a URL in WebViewActivity by passing it as an Intent extra, without a transition animation.
 * It also converts dp to pixels for this frame.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.ixtavio.mobad.activity.WebViewActivity;

/**
 * 作用：open the page
 */
public class WebPageFrame extends FrameLayout {

    public WebPageFrame(Context context) {
        super(context);
    }

    public static void openWebPage(final Context context, final String url) {
        try {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
            // Any failure to build or start the intent is swallowed, so the caller gets no signal.
            context.startActivity(intent);
            // Passing 0 and 0 to overridePendingTransition removes the enter and exit animation,
            // and that is only possible from an Activity.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } catch (Throwable throwable) {
        }
    }

    public int dpToPx(float dpValue) {
        // Same conversion as the card's helper. For example, 10 dp at density 1.5 gives 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getContext().getResources().getDisplayMetrics());
    }
}
