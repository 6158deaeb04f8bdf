/*
 * Builds a banner ad view from a JSON object and reports its life cycle to an OwnAdViewListener.
 * bindData copies the JSON fields into public state and rejects the ad when it has no usable
 * destination. Otherwise it calls buildLayout, adds a close button and, for non-HTML ads, a click
 * handler that posts an AdClickRunnable to the main thread. buildLayout reads the fields bindData
 * filled in and then shows either a WebView or a native row of image and text, so it must run
 * after those fields are set. The close button hides and detaches the view, then reports
 * onAdClosed.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * banner 广告视图
 */
public class AdBannerView extends WebPageFrame {

    /**
     * Set by bindData and used for failure, show and close callbacks; it may be null, so each call
     * is guarded.
     */
    public OwnAdViewListener listener;

    public String deepLink;
    public String clickUrl;
    public String landingUrl;
    public String trackingId;

    /**
     * True only when the JSON field equals 1; a missing field or any other number gives false.
     */
    public boolean openInBrowser = false;

    public String appPackage;
    public String appUrl;

    public String extra;

    public String imageUrl;
    public String title;
    public String description;
    public String buttonText;
    public long duration;

    /**
     * Height in dp, 80 when absent; the native layout clamps it through getHip, but the WebView
     * branch uses it unclamped.
     */
    public int imageHeight;
    /**
     * Width-to-height ratio of the native banner image, 1.0 when absent; getScale replaces
     * non-positive values.
     */
    public double scale;
    public String htmlContent;

    /**
     * Click handling is posted to this handler, so it runs from the main queue after the current
     * click dispatch returns.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdBannerView(Context context) {
        super(context);
    }

    public void bindData(JSONObject data, OwnAdViewListener listener) {
        this.listener = listener;
        // This parse sits outside the try block, so an exception from Color.parseColor reaches the
        // caller instead of onAdFailed.
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{})));
        try {
            // org.json optString returns an empty string for a missing key, which is what the
            // TextUtils.isEmpty checks below rely on.
            imageUrl = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            title = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            description = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            buttonText = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            duration = data.optLong(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            deepLink = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            clickUrl = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            landingUrl = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            trackingId = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));

            imageHeight = data.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), 80);
            scale = data.optDouble(StringDecoder.decode(new byte[]{},
                    new byte[]{}), 1.0);
            openInBrowser = data.optInt(StringDecoder.decode(new byte[]{},
                    new byte[]{}), 0) == 1;
            htmlContent = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));

            appPackage = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            appUrl = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            extra = data.optString(StringDecoder.decode(new byte[]{},
                    new byte[]{}));

            // The ad is rejected when it has no landing URL, deep link, click URL or HTML content,
            // and also lacks an app package paired with an app URL; for example, an ad with only
            // appPackage set is rejected.
            if(TextUtils.isEmpty(landingUrl)
                    && TextUtils.isEmpty(deepLink)
                    && TextUtils.isEmpty(clickUrl)
                    && TextUtils.isEmpty(htmlContent)
                    && (TextUtils.isEmpty(appPackage) || TextUtils.isEmpty(appUrl))) {
                if(listener != null) {
                    listener.onAdFailed(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                }
                // Returning here leaves the view empty, with no layout, close button or click
                // listener.
                return;
            }
            buildLayout(getContext());
            // The close button is added after the layout, so in default child order it is drawn
            // above the banner content.
            addCloseButton(this);
            // Only native banners get a click listener on the whole view; for HTML content, clicks
            // are left to the WebView.
            if(TextUtils.isEmpty(htmlContent)) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mainHandler.post(new AdClickRunnable(AdBannerView.this));
                    }
                });
            }
        } catch(Throwable t){
            if(listener != null) {
                listener.onAdFailed(t.getMessage());
            }
        }
    }

    public final void buildLayout(Context context){
        int margin = dpToPx(5.0f);
        // add banner layout
        LinearLayout tmp = new LinearLayout(context);
        tmp.setOrientation(LinearLayout.HORIZONTAL);
        tmp.setGravity(Gravity.CENTER_VERTICAL);
        int width;
        // The row width is the shorter screen side, so a 1080x2340 screen gives 1080 in either
        // orientation.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            int height = dm.heightPixels;
            if(width > height) {
                width = height;
            }
        } catch(Throwable e) {
            // When the display metrics cannot be read, a fixed width of 300dp is used instead.
            width = DisplayUtils.dpToPx(context, 300f);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dpToPx(5.0f), dpToPx(2.0f), dpToPx(5.0f), dpToPx(2.0f));
        addView(tmp, lp);
        // A non-empty htmlContent selects the WebView branch; otherwise the native image-and-text
        // layout is built.
        if(!TextUtils.isEmpty(htmlContent)) {
            WebView webview = WebViewHelper.createWebView(context, listener);
            int showHeight = DisplayUtils.dpToPx(context, imageHeight);
            webview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, showHeight));
            tmp.addView(webview);

            // Content that starts with either decoded prefix is loaded as a URL; anything else is
            // rendered as markup with a null base URL and the decoded MIME type and encoding.
            if(htmlContent.startsWith(StringDecoder.decode(new byte[]{},
                    new byte[]{}))
                    || htmlContent.startsWith(StringDecoder.decode(new byte[]{},
                    new byte[]{}))) {
                webview.loadUrl(htmlContent);
            } else {
                webview.loadDataWithBaseURL(null, htmlContent, StringDecoder.decode(new byte[]{},
                        new byte[]{}), StringDecoder.decode(new byte[]{},
                        new byte[]{}), null);
            }
        } else {
            // The image is 10dp shorter than the clamped height and its width is that pixel height
            // times the scale; with imageHeight 80 and scale 1.5 it is 70dp tall and 1.5 times as
            // wide, truncated to an int.
            int imgHeight = dpToPx(getHip() - 10);
            int imgWidth = (int)(imgHeight * getScale());
            // add banner image view
            ImageView bannerImage = new ImageView(context);
            LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
            bannerImage.setLayoutParams(bannerLayoutParams);
            bannerImage.setBackgroundColor(Color.GRAY);
            tmp.addView(bannerImage);
            //加载图片
            ImageLoaderHelper.getInstance(context).displayImage(bannerImage, imageUrl);

            LinearLayout textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lpTextContainer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lpTextContainer.setMargins(dpToPx(10.0f), 0, dpToPx(5.0f), 0);
            tmp.addView(textContainer, lpTextContainer);

            //title
            TextView fullText = new TextView(context);
            fullText.setTextSize(18f);
            fullText.setTextColor(Color.BLACK);
            fullText.setSingleLine(true);
            fullText.setText(title);
            fullText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textContainer.addView(fullText);

            //text
            TextView fullText2 = new TextView(context);
            fullText2.setTextSize(12f);
            fullText2.setTextColor(Color.GRAY);
            fullText2.setSingleLine(true);
            fullText2.setText(description);
            LinearLayout.LayoutParams fp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fp2.topMargin = dpToPx(2.0f);
            fullText2.setLayoutParams(fp2);
            textContainer.addView(fullText2);

            //download button
            TextView downloadView = new TextView(context);
            downloadView.setTextSize(14f);
            downloadView.setTextColor(Color.WHITE);
            downloadView.setSingleLine(true);
            downloadView.setText(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            downloadView.setBackground(getDownloadViewGradientDrawable());
            FrameLayout.LayoutParams lpDownload = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpDownload.rightMargin = dpToPx(30.0f);
            lpDownload.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            downloadView.setPadding(dpToPx(5.0f), dpToPx(4.0f), dpToPx(5.0f), dpToPx(4.0f));
            downloadView.setLayoutParams(lpDownload);

            this.addView(downloadView);

            TextView bannerAdTag = new TextView(context);
            bannerAdTag.setTextSize(10f);
            bannerAdTag.setTextColor(Color.GRAY);
            bannerAdTag.setSingleLine(true);
            bannerAdTag.setText(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            FrameLayout.LayoutParams bannerAdTagLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            bannerAdTagLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            bannerAdTagLayoutParams.bottomMargin = margin;
            bannerAdTagLayoutParams.rightMargin = margin;
            bannerAdTag.setLayoutParams(bannerAdTagLayoutParams);
            this.addView(bannerAdTag);
        }
        // onAdShow fires as soon as the views are added, before the WebView page or the banner
        // image has finished loading.
        if(listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Returns a filled background with 5dp rounded corners and a 1dp border; both colours are
     * parsed from decoded strings.
     */
    private GradientDrawable getDownloadViewGradientDrawable(){
        int stroke = dpToPx(1.0f);
        int corner = dpToPx(5.0f);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        int color = Color.parseColor(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(corner);
        drawable.setStroke(stroke, strokeColor);
        return drawable;
    }


    /**
     * Clamps imageHeight to the range 60..150, so 40 gives 60, 200 gives 150 and 80 stays 80.
     */
    public int getHip() {
        if (imageHeight <= 60) return 60;
        if (imageHeight >= 150) return 150;
        return imageHeight;
    }

    /**
     * Writes 1.0 back into the field when scale is zero or negative, so later reads see the
     * corrected value.
     */
    public double getScale() {
        if (scale <= 0) {
            scale = 1.0d;
        }
        return scale;
    }

    /**
     * Adds a 13dp, 80%-opaque close icon with 3dp padding to the top-right corner of the given
     * parent.
     */
    public void addCloseButton(ViewGroup parent) {
        int space = dpToPx(3.0f);
        int size = dpToPx(13f);
        CloseButtonView closeIcon = new CloseButtonView(getContext());
        closeIcon.setAlpha(0.8f);
        closeIcon.setPadding(space, space, space, space);
        FrameLayout.LayoutParams closeIconLayoutParams = new FrameLayout.LayoutParams(size, size);
        closeIconLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View self = AdBannerView.this;
                // hide and detach the banner from its parent
                try {
                    self.setVisibility(View.GONE);
                    ViewParent viewParent = self.getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(self);
                    }
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Log.getStackTraceString(e);
                }

                if(listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        parent.addView(closeIcon, closeIconLayoutParams);
    }
}
