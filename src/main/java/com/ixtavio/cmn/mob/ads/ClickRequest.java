/*
 * Renders an ad from a JSON object inside a frame and wires up its click and close handling.
 * bindData copies the JSON fields into public fields and records the screen orientation. If the ad
 * has no click target, it reports a failure and stops; otherwise it calls buildLayout. buildLayout
 * picks one of three content modes: inline HTML in a WebView, a configured WebView for a web URL,
 * or native image, title and button views. bindData then layers a click overlay (except in HTML
 * mode) and a top-right close button over the content, and reports the ad as shown. Clicks are
 * posted to the main-thread handler as ClickTask runs.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class ClickRequest extends WebPageFrame {
    public String logoUrl;
    public String imageUrl;
    public String webUrl;
    public String title;
    public String defaultTitle;
    public String landingUrl;
    public long duration;
    public String deeplinkUrl;
    public String htmlUrl;
    public String clickUrl;
    public String extraInfo;
    /**
     * Fallback height in dp for the HTML-mode WebView; bindData sets 300 when the JSON lacks the
     * key.
     */
    public int webViewHeight;
    /**
     * Width-to-height ratio; when it is positive and the container width is known, height = width
     * / ratio, e.g. 972 / 1.5 = 648 px. bindData defaults it to 1.0, so by default the content is
     * square.
     */
    public double aspectRatio;
    /**
     * Set by bindData from the current configuration before it calls buildLayout, which reads it
     * to size the container.
     */
    public boolean isLandscape = false;
    public String buttonText;
    public boolean isDownloadable = false;
    /**
     * A non-empty value selects HTML mode in buildLayout, counts as a click target in bindData's
     * check, and suppresses the click overlay.
     */
    public String htmlContent;
    /**
     * Bound to the main looper; a ClickTask posted here runs on a later pass of the UI loop, after
     * the current touch event finishes.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * May be null; bindData checks for null before calling onAdFailed and onAdShow.
     */
    public OwnAdViewListener adListener;
    /**
     * A listener assigned before bindData is kept; only when this is null does bindData install a
     * RequestCloseClickListener.
     */
    public View.OnClickListener closeClickListener;
    public String adSource;
    public String ctaUrl;

    /**
     * Passes only the context to the superclass; contentId is not stored.
     */
    public ClickRequest(Context context, int contentId) {
        super(context);
    }

    /**
     * Must run after bindData has filled the fields it reads. It chooses content by priority:
     * htmlContent first, then webUrl, then native image and text views. Adds an empty wrap-content
     * row and then the main container directly to this view.
     */
    public final void buildLayout(Context context) {
        int padding10 = DisplayUtils.dpToPx(context, 10f);
        int padding5 = DisplayUtils.dpToPx(context, 5f);
        LinearLayout blankLayout = new LinearLayout(context);
        this.addView(blankLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.VERTICAL);
        mainContainer.setGravity(Gravity.CENTER_VERTICAL);
        mainContainer.setBackgroundColor(Color.TRANSPARENT);
        this.addView(mainContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // -1 means the width is unknown; the aspect-ratio height rules below run only when it is
        // positive, so a failure in either try block falls back to default heights.
        int mainContainerWidth = -1;
        if (isLandscape) {
            try {
                ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
                DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
                // Uses the shorter screen side, e.g. 2400x1080 gives 1080, so the result does not
                // depend on which axis is currently wider.
                int minSide = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
                // Landscape width is 1.2 times the short side, e.g. 1080 -> 1296 px.
                int containerSize = (int) (minSide * 1.2f);
                layoutParams.width = containerSize;
                mainContainerWidth = containerSize;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } catch (Throwable e) {
            }
        } else {
            try {
                ViewGroup.LayoutParams layoutParams = mainContainer.getLayoutParams();
                DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
                int minSide = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
                // Division happens first in integer math, so 1085 -> 108 * 9 = 972 px, slightly
                // under nine tenths.
                int containerSize = minSide / 10 * 9;
                layoutParams.width = containerSize;
                mainContainerWidth = containerSize;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } catch (Throwable e) {
            }
        }

        if (!TextUtils.isEmpty(this.htmlContent)) {
            // Starts from webViewHeight converted to px; e.g. 300 dp at density 3 is 900 px,
            // unless the ratio rule below overrides it.
            int height = DisplayUtils.dpToPx(context, this.webViewHeight);
            if (mainContainerWidth > 0 && aspectRatio > 0) {
                height = (int)(mainContainerWidth / aspectRatio);
            }
            WebView webView = WebViewHelper.createWebView(context, adListener);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            webView.setLayoutParams(layoutParams);
            mainContainer.addView(webView);

            // Content starting with either decoded prefix is loaded as an address; anything else
            // is rendered as inline markup.
            if (this.htmlContent.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || this.htmlContent.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                webView.loadUrl(this.htmlContent);
            } else {
                // Base and history URLs are null; the two decoded strings fill the MIME type and
                // encoding parameters.
                webView.loadDataWithBaseURL(null, this.htmlContent, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }


        } else if (!TextUtils.isEmpty(this.webUrl)) {
            // Web-URL mode: the WebView fills the container unless the aspect-ratio rule below
            // sets a fixed height on these same params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            WebView webView = new WebView(this.getContext());
            mainContainer.addView(webView, layoutParams);
            if (mainContainerWidth > 0 && aspectRatio > 0) {
                // 根据宽高比计算高度
                layoutParams.height = (int)(mainContainerWidth / aspectRatio);
            }
            // The settings turn on JavaScript, DOM storage, database storage and wide-viewport
            // overview layout, and block pages loaded from file URLs from reaching other file or
            // universal origins.
            WebSettings webSetting = webView.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
            webSetting.setAllowContentAccess(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setAllowFileAccess(true);
            webSetting.setAllowFileAccessFromFileURLs(false);
            webSetting.setDomStorageEnabled(true);
            webSetting.setPluginState(WebSettings.PluginState.ON);
            webSetting.setDatabaseEnabled(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setAllowUniversalAccessFromFileURLs(false);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setLoadWithOverviewMode(true);
            // The cache directory plus a decoded suffix serves as both the app-cache and database
            // path.
            final String cacheDirPath = this.getContext().getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, new byte[]{});
            webSetting.setAppCachePath(cacheDirPath);
            webSetting.setDatabasePath(cacheDirPath);
            webSetting.setAppCacheEnabled(true);
            webSetting.setMediaPlaybackRequiresUserGesture(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Turns image loading back on after a page finishes, in case it was switched
                    // off.
                    if (!webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    // Any SSL error cancels the load instead of proceeding, so the affected
                    // content is not shown.
                    sslErrorHandler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // URLs starting with the decoded prefix stay inside this WebView; returning
                    // false lets it load them itself.
                    if (url.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        return false;
                    } else {
                        // Other links are handed to an outside activity
                        try {
                            // The intent action comes from a decoded string and the URL is the
                            // data; NEW_TASK is required when the context is not an Activity.
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            ClickRequest.this.getContext().startActivity(intent);
                        } catch (Exception e) {
                            // A failure, such as no activity able to handle the intent, is only
                            // printed; the method still returns true, so the WebView never loads
                            // that URL.
                            e.printStackTrace();
                        }
                    }
                    return true;
                }
            });
            webView.loadUrl(this.webUrl);
        } else {
            // Native mode: an optional banner image, then an info block with an optional app icon,
            // title and call-to-action button.
            final FrameLayout imageLayout = new FrameLayout(this.getContext());
            LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageLayoutParams.topMargin = padding5;
            imageLayout.setLayoutParams(imageLayoutParams);
            imageLayoutParams.weight = 1f;
            mainContainer.addView(imageLayout);

            ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(imageParams);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            imageLayout.addView(imageView);
            // The app icon appears only when there is no banner image: with an imageUrl the banner
            // is loaded and the icon is skipped; without one the banner is hidden and the logo is
            // shown instead.
            boolean showAppIcon = true;
            if (TextUtils.isEmpty(this.imageUrl)) {
                imageView.setVisibility(View.GONE);
            } else {
                ImageLoaderHelper.getInstance(context).displayImage(imageView, imageUrl);
                showAppIcon = false;
            }

            LinearLayout infoContainer = new LinearLayout(context);
            infoContainer.setOrientation(LinearLayout.VERTICAL);
            infoContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            infoContainer.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            infoParams.setMargins(0, dpToPx(10f), 0, dpToPx(10f));
            mainContainer.addView(infoContainer, infoParams);
            if (showAppIcon) {
                // Smaller icon on short screens
                int height = context.getResources().getDisplayMetrics().heightPixels;
                int heightDp = DisplayUtils.pxToDp(context, height);
                // Screens under 360 dp tall get a 70 dp icon and taller ones 100 dp; e.g. a height
                // of 300 dp gives 70 dp.
                boolean isPort_V = heightDp < 360;
                ImageView appIcon = new ImageView(context);
                int iconSize = isPort_V ? 70 : 100;
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(iconSize), dpToPx(iconSize));
                appIcon.setLayoutParams(iconParams);
                appIcon.setBackgroundColor(Color.TRANSPARENT);
                infoContainer.addView(appIcon);
                ImageLoaderHelper.getInstance(context).displayImage(appIcon, this.logoUrl);
            }

            LinearLayout textContainer = new LinearLayout(context);
            textContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textContainerParams.setMargins(dpToPx(10f), 0, dpToPx(5f), 0);
            textContainerParams.weight = 1f;
            infoContainer.addView(textContainer, textContainerParams);
            // An empty or missing title falls back to defaultTitle.
            String titleText = title;
            if (TextUtils.isEmpty(titleText)) {
                titleText = this.defaultTitle;
            }

            TextView titleView = new TextView(context);
            titleView.setTextSize(18f);
            titleView.setTextColor(Color.BLACK);
            titleView.setText(titleText);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(titleParams);
            titleParams.topMargin = padding10;
            titleParams.gravity = Gravity.CENTER;
            textContainer.addView(titleView);
            TextView cpButton = new TextView(context);
            cpButton.setTextSize(10f);
            cpButton.setTextColor(Color.WHITE);
            cpButton.setSingleLine(true);
            // A small label whose text is a decoded string, on black at alpha 60 of 255. It is
            // added to this view, not to the container, and pinned to the bottom-right corner.
            cpButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cpButton.setBackgroundColor(Color.BLACK);
            cpButton.getBackground().setAlpha(60);
            FrameLayout.LayoutParams cpParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            cpParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            this.addView(cpButton, cpParams);

            TextView downloadView = new TextView(context);
            downloadView.setTextSize(18f);
            downloadView.setTextColor(Color.WHITE);
            downloadView.setSingleLine(true);
            downloadView.setGravity(Gravity.CENTER);
            int paddingDp = 5;
            int padding = dpToPx(paddingDp);
            downloadView.setPadding(padding, padding, padding, padding);
            // Without button text the button is hidden (GONE), so it takes no space, though its
            // background and params are still set.
            if (TextUtils.isEmpty(this.buttonText)) {
                downloadView.setVisibility(View.GONE);
            } else {
                downloadView.setText(this.buttonText);
            }
            GradientDrawable downloadGradientDrawable = this.getDownloadViewGradientDrawable();
            downloadView.setBackground(downloadGradientDrawable);
            FrameLayout.LayoutParams downloadParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            downloadParams.topMargin = padding10;
            downloadParams.leftMargin = padding10;
            downloadParams.rightMargin = padding10;
            downloadParams.bottomMargin = dpToPx(20f);
            downloadView.setLayoutParams(downloadParams);
            mainContainer.addView(downloadView);

        }
    }

    /**
     * Builds the call-to-action background: a 1 dp stroke and 5 dp corners, with stroke and fill
     * colors from decoded strings. Color.parseColor throws IllegalArgumentException if a string is
     * not a valid color.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidthDp = 1;
        int cornerRadiusDp = 5;
        int strokeWidth = this.dpToPx(strokeWidthDp);
        int cornerRadius = this.dpToPx(cornerRadiusDp);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        // Eight values give an x and y radius for each of the four corners, in the order top-left,
        // top-right, bottom-right, bottom-left.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Entry point: stores the callback, reads the JSON, then either reports failure or builds and
     * shows the ad. optString returns an empty string for missing keys, which the
     * TextUtils.isEmpty checks treat as absent.
     */
    public void bindData(JSONObject jsonObject, OwnAdViewListener adCallback) {
        this.adListener = adCallback;
        int orientation = this.getContext().getResources().getConfiguration().orientation;
        // Must be set before buildLayout, which sizes the container from it.
        this.isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        this.logoUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.imageUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.webUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.defaultTitle = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.landingUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.duration = jsonObject.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deeplinkUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.htmlUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.clickUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.extraInfo = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Missing key -> 300 dp fallback height for HTML mode.
        this.webViewHeight = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 300);
        // Missing key -> 1.0, which makes aspect-ratio sizing give square content.
        this.aspectRatio = jsonObject.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), 1.0d);
        this.buttonText = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The ad is downloadable only when the value is exactly 1; a missing key or any other
        // number gives false.
        this.isDownloadable = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
        this.htmlContent = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adSource = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.ctaUrl = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Fails when the ad has no click URL, deep link, HTML URL or HTML content, and also lacks
        // at least one of adSource and ctaUrl. For example, adSource set but ctaUrl empty, with
        // everything else empty, still fails.
        if (TextUtils.isEmpty(clickUrl) && TextUtils.isEmpty(this.deeplinkUrl) && TextUtils.isEmpty(this.htmlUrl) && TextUtils.isEmpty(this.htmlContent) && (TextUtils.isEmpty(adSource) || TextUtils.isEmpty(ctaUrl))) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // Returns before any view is built, so a rejected ad leaves this frame empty and
            // onAdShow is never called.
            return;
        }
        final OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the click handling rather than running it inline; the same listener serves
                // the whole overlay.
                mainHandler.post(new ClickTask(ClickRequest.this));
            }
        };
        // The frame's background color is parsed from a decoded string, with the same exception
        // rule as the button colors.
        this.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        this.buildLayout(this.getContext());

        // Full-size overlay that catches clicks on the ad content
        if (TextUtils.isEmpty(this.htmlContent)) {
            // Added after buildLayout, so it lies over the content and receives taps first. It is
            // skipped in HTML mode, where taps reach the WebView itself.
            LinearLayout clickOverlay = new LinearLayout(this.getContext());
            this.addView(clickOverlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            clickOverlay.setOnClickListener(clickListener);
        }
        int paddingDp = 3;
        int closeBtnSizeDp = 16;
        int padding = this.dpToPx(paddingDp);
        // The close button is 16 dp square with 3 dp padding on every side, e.g. 48 px and 9 px at
        // density 3.
        int size = this.dpToPx(closeBtnSizeDp);
        final CloseButtonView closeButton = new CloseButtonView(this.getContext());
        closeButton.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        if (this.closeClickListener == null) {
            this.closeClickListener = new RequestCloseClickListener(this);
        }
        closeButton.setOnClickListener(this.closeClickListener);
        // Added last, so it sits above the click overlay and a tap on it closes the ad rather than
        // counting as an ad click.
        this.addView(closeButton, closeParams);
        if (adListener != null) {
            // Reached only when layout finished and the overlay and close button were attached.
            adListener.onAdShow();
        }
    }

    @Override
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
