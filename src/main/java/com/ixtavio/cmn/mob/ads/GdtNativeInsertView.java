/*
 * FrameLayout that builds a native unified ad insert in code when bind is called. A
 * NativeAdContainer holds a vertical layout with an image or media area, a text bar below it, and
 * a close button in the top-right corner. The ad's pattern type chooses between the image and the
 * MediaView. The bar label depends on whether the ad is an app and on its app status. Getters
 * expose the container, the media view and the clickable views to the caller. Each call to bind
 * adds another container and appends more clickable views, so it is meant to run once per view.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeInsertView extends FrameLayout {
    public NativeUnifiedADData adData;

    public NativeAdContainer adContainer;
    public MediaView mediaView;
    public LinearLayout contentLayout;

    /**
     * Used for the close button. When bind receives null, it is replaced with a listener that
     * removes this view.
     */
    public OnClickListener clickListener;

    /**
     * bind fills this with the content layout and then the text bar. Nothing removes entries.
     */
    public List<View> clickableViews = new ArrayList<>();

    public GdtNativeInsertView(Context context) {
        super(context);
    }

    public void bind(NativeUnifiedADData nativeAdData, OnClickListener listener) {
        adData = nativeAdData;
        clickListener = listener;
        LayoutParams layoutParams;
        Context context = getContext();
        adContainer = new NativeAdContainer(context);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(adContainer, layoutParams);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setBackgroundColor(0x00000000);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 5dp on the left and right and 2dp on the top and bottom around the content inside
        // the container.
        layoutParams.setMargins(dpToPx(5), dpToPx(2), dpToPx(5), dpToPx(2));
        layoutParams.gravity = Gravity.CENTER;
        adContainer.addView(contentLayout, layoutParams);
        // The whole content layout counts as clickable, so taps on the image area register, not
        // only taps on the text bar.
        clickableViews.add(contentLayout);

        FrameLayout content = new FrameLayout(getContext());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(contentParams);
        contentLayout.addView(content);

        mediaView = new MediaView(context);
        mediaView.setBackgroundColor(0xff000000);
        ImageView imageView = new ImageView(context);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setBackgroundColor(0x00000000);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        content.addView(imageView, layoutParams);
        // Both views share one params object and the same frame, with the MediaView stacked on
        // top. The visibility calls below decide which one shows.
        content.addView(mediaView, layoutParams);

        int adPatternType = adData.getAdPatternType();
        // Pattern 2 shows the MediaView. Pattern 1 loads the icon URL, and pattern 3 loads the
        // first image, which assumes the image list has at least one entry. Any other pattern
        // leaves both views at their default visibility.
        if (adPatternType == 2) {
            // 视频广告
            imageView.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);
        } else if (adPatternType == 1) {
            // 图标广告
            ImageLoaderHelper.getInstance(context).displayImage(imageView, adData.getIconUrl());
            imageView.setVisibility(VISIBLE);
            mediaView.setVisibility(GONE);
        } else if (adPatternType == 3) {
            // 单图广告
            ImageLoaderHelper.getInstance(context).displayImage(imageView, adData.getImgList().get(0));
            imageView.setVisibility(VISIBLE);
            mediaView.setVisibility(GONE);
        }

        TextView textView = new TextView(context);
        textView.setTextSize(18);
        textView.setTextColor(0xffffffff);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        int dp5 = dpToPx(5);
        textView.setPadding(dp5, dp5, dp5, dp5);
        clickableViews.add(textView);
        String message;
        // Non-app ads get a fixed label. App ads choose by status code, and status 4 puts the
        // progress number before a decoded suffix, so a progress of 40 gives "40" plus that
        // suffix.
        if (!adData.isAppAd()) {
            message = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            switch (adData.getAppStatus()) {
                case 0: {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case 1: {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case 2: {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case 4: {
                    int progress = adData.getProgress();
                    message = progress + StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case 8: {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                case 16: {
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
                    break;
                }
                default:
                    message = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        textView.setText(message);
        // Gives the bar a bordered background rounded only at the bottom, built by the helper
        // below.
        textView.setBackgroundDrawable(getDownloadViewGradientDrawable());
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        contentLayout.addView(textView);

        // Close button in the top right corner of the container.
        ViewGroup container = adContainer;
        int margin = dpToPx(5);
        // A 20dp square with 5dp padding on every side leaves 10dp for the close icon.
        int size = dpToPx(20);
        View closeViewContainer = new CloseButtonView(getContext());
        closeViewContainer.setPadding(margin, margin, margin, margin);
        layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        if (clickListener == null) {
            // With no listener from the caller, the close button removes this view. The default is
            // also saved in the field.
            clickListener = new RemoveViewClickListener(this);
        }
        closeViewContainer.setOnClickListener(clickListener);
        container.addView(closeViewContainer, layoutParams);
    }

    /**
     * Builds a 1dp border with 5dp corners. The radii array runs top-left, top-right,
     * bottom-right, bottom-left as x/y pairs, so only the bottom corners are rounded.
     * setCornerRadii takes over from the earlier setCornerRadius.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1f);
        int cornerRadius = dpToPx(5);
        int borderColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int backgroundColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setCornerRadii(new float[]{
                0f, 0f,
                0f, 0f,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
        });
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public NativeAdContainer getNativeAdContainer() {
        return adContainer;
    }

    /**
     * applyDimension multiplies by the display density, and the int cast truncates. For example,
     * 5dp at density 2.75 gives 13.75, which becomes 13px.
     */
    public int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources().getDisplayMetrics());
    }
}
