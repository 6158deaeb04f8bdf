/*
 * Builds and binds a banner ad inside this frame. bind reads the ad fields from a JSON object,
 * reports failure and stops if no usable target or content is present, and otherwise sets the
 * background and calls buildLayout. It then overlays a close button, makes the whole view
 * clickable for image-and-text ads, and reports the ad as shown. buildLayout reads the fields bind
 * stored, so it must run after them. It either embeds a WebView for rich content or assembles a
 * cover image or icon, a title, and exit and action buttons. Clicks are posted to the main thread
 * as AdClickTask runs.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * 图文及富媒体广告UI
 */
public class BannerAdView extends WebPageFrame {
    /**
     * Bound to the main looper, so AdClickTask always runs on the UI thread even if a click
     * callback fires elsewhere.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public OwnAdViewListener adListener;
    public String brandName, summary, deepLinkUrl;
    /**
     * Filled by bind via optString, so a missing key gives an empty string rather than null;
     * buildLayout branches on these with TextUtils.isEmpty.
     */
    public String landingUrl, clickUrl, iconUrl, imageUrl, title, fallbackTitle, actionText;
    public long expireTime;
    /**
     * True only when the session value is exactly 1; a missing key defaults to 0 and gives false.
     */
    public boolean skippable = false;
    /**
     * Height of the rich-media WebView in dp, converted to pixels in buildLayout; bind defaults it
     * to 300 when the key is absent.
     */
    public int webViewHeight;
    public View.OnClickListener exitClickListener;
    public String webContent;
    public String coverUrl, extraInfo;
    /**
     * Set by bind from the current configuration just before buildLayout runs, and used there to
     * choose the content width.
     */
    public boolean landscape = false;

    /**
     * 图文及富媒体广告UI布局
     */
    public final void buildLayout(Context context) {
        // Icon edge in dp for normal screens; short screens use 70 dp instead.
        int iconSize = 100;
        int margin = DisplayUtils.dpToPx(context, 5);
        int titlePadding = DisplayUtils.dpToPx(context, 10);

        LinearLayout topView = new LinearLayout(context);

        LinearLayout bottomView = new LinearLayout(context);
        bottomView.setOrientation(LinearLayout.VERTICAL);
        bottomView.setGravity(Gravity.CENTER_VERTICAL);
        bottomView.setBackgroundColor(Color.TRANSPARENT);
        // Both containers are added before their layout params are adjusted below, because
        // getLayoutParams returns null until a view has a parent.
        addView(topView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Width is derived from the shorter screen side, so it stays the same when rotating.
        // Landscape with a 1080 px short side gives 1080 × 1.2 = 1296 px.
        if (landscape) {
            try {
                ViewGroup.LayoutParams params = bottomView.getLayoutParams();
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                int smallerSide = Math.min(dm.widthPixels, dm.heightPixels);
                params.width = (int) (smallerSide * 1.2F);
                params.height = LayoutParams.WRAP_CONTENT;
            } catch (Throwable ignored) {
                // 尺寸调整失败时沿用默认宽度
            }
        } else {
            try {
                ViewGroup.LayoutParams params = bottomView.getLayoutParams();
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                int smallerSide = Math.min(dm.widthPixels, dm.heightPixels);
                // Divides before multiplying, so the remainder is dropped first: 1085 px gives
                // 1085 / 10 = 108, then × 9 = 972 px, roughly 90% of the shorter side.
                params.width = smallerSide / 10 * 9;
                params.height = LayoutParams.WRAP_CONTENT;
            } catch (Throwable ignored) {
                // 尺寸调整失败时沿用默认宽度
            }
        }

        // Non-empty web content takes precedence; the image-and-text branch below is built only
        // when it is empty.
        if (!TextUtils.isEmpty(webContent)) {//富媒体
            DisplayUtils.dpToPx(context, webViewHeight);
            final WebView webView = WebViewHelper.createWebView(context, adListener);

            ViewGroup.LayoutParams lp;
            lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, webViewHeight));
            webView.setLayoutParams(lp);
            bottomView.addView(webView);

            // Content starting with either decoded prefix is loaded as an address; anything else
            // is treated as inline markup and loaded with a null base URL.
            if (webContent.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || webContent.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                webView.loadUrl(webContent);
            } else {
                webView.loadDataWithBaseURL(null, webContent, StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }
        } else {//图文
            // The cover image is placed in a weighted frame so it takes the remaining vertical
            // space inside the column.
            FrameLayout rootView = new FrameLayout(getContext());
            LinearLayout.LayoutParams rootViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(rootViewLayoutParams);
            rootViewLayoutParams.topMargin = margin;
            rootViewLayoutParams.weight = 1F;
            bottomView.addView(rootView);

            ImageView ivCover = new ImageView(context);
            FrameLayout.LayoutParams ivCoverlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            ivCover.setLayoutParams(ivCoverlp);
            ivCover.setBackgroundColor(Color.TRANSPARENT);
            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
            ivCover.setAdjustViewBounds(true);
            rootView.addView(ivCover);
            // Records whether a cover image was requested, so the app icon is shown only as a
            // substitute when there is no cover.
            boolean isImageExit = false;
            if (!TextUtils.isEmpty(imageUrl)) {
                isImageExit = true;
                ImageLoaderHelper.getInstance(context).displayImage(ivCover, imageUrl);
            } else {
                ivCover.setVisibility(View.GONE);
            }

            LinearLayout topLayout = new LinearLayout(context);
            topLayout.setOrientation(LinearLayout.VERTICAL);
            topLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            topLayout.setBackgroundColor(Color.TRANSPARENT);
            LinearLayout.LayoutParams topLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            topLayoutLp.setMargins(0, dpToPx(10), 0, dpToPx(10));
            bottomView.addView(topLayout, topLayoutLp);
            if (!isImageExit) {
                boolean small = false;
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                // The screen height is converted back to dp, so a height under 360 dp selects the
                // 70 dp icon regardless of pixel density.
                if (DisplayUtils.pxToDp(context, screenHeight) < 360) {
                    small = true;
                }

                ImageView appIcon = new ImageView(context);
                LinearLayout.LayoutParams appIconLayoutParams = new LinearLayout.LayoutParams(dpToPx(small ? 70F : iconSize), dpToPx(small ? 70F : iconSize));
                appIcon.setLayoutParams(appIconLayoutParams);
                appIcon.setBackgroundColor(Color.TRANSPARENT);
                topLayout.addView(appIcon);
                ImageLoaderHelper.getInstance(context).displayImage(appIcon, iconUrl);
            }

            LinearLayout subTextLayout = new LinearLayout(context);
            subTextLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams subTextLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            subTextLayoutLp.setMargins(dpToPx(10), 0, dpToPx(5), 0);
            subTextLayoutLp.weight = 1F;
            topLayout.addView(subTextLayout, subTextLayoutLp);

            String titleStr = title;
            // The fallback title is used only when the primary title is empty, and it may be empty
            // too.
            if (TextUtils.isEmpty(titleStr)) {
                titleStr = fallbackTitle;
            }
            TextView titleText = new TextView(context);
            titleText.setTextSize(18);
            titleText.setTextColor(Color.BLACK);
            titleText.setText(titleStr);
            LinearLayout.LayoutParams flpTi = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(flpTi);
            flpTi.topMargin = titlePadding;
            flpTi.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            subTextLayout.addView(titleText);

            TextView tvAppName = new TextView(context);
            tvAppName.setTextSize(10);
            tvAppName.setTextColor(Color.WHITE);
            tvAppName.setSingleLine(true);
            tvAppName.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tvAppName.setBackgroundColor(Color.BLACK);
            // Alpha 60 of 255 makes the black background mostly see-through behind the white
            // label.
            tvAppName.getBackground().setAlpha(60);
            FrameLayout.LayoutParams appnameLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            appnameLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // Added to this frame rather than to the column, so the small label sits in the
            // bottom-right corner over the whole ad.
            addView(tvAppName, appnameLp);

            LinearLayout bottomLayout = new LinearLayout(context);
            LinearLayout.LayoutParams bottomLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
            bottomView.addView(bottomLayout, bottomLayoutLp);
            TextView exitText = new TextView(context);
            exitText.setTextSize(18);
            exitText.setTextColor(Color.WHITE);
            exitText.setSingleLine(true);
            exitText.setGravity(Gravity.CENTER);
            exitText.setPadding(margin, margin, margin, margin);
            exitText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            exitText.setBackground(getExitViewGradientDrawable());
            LinearLayout.LayoutParams btnLp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            btnLp2.weight = 1F;
            btnLp2.topMargin = titlePadding;
            btnLp2.leftMargin = titlePadding;
            btnLp2.rightMargin = titlePadding;
            btnLp2.bottomMargin = dpToPx(20);
            exitText.setLayoutParams(btnLp2);
            bottomLayout.addView(exitText);
            // Uses the listener stored by bind; it is null when bind received none, and then the
            // exit text reacts to no click.
            exitText.setOnClickListener(exitClickListener);

            TextView actionBtnTextView = new TextView(context);
            actionBtnTextView.setTextSize(18);
            actionBtnTextView.setTextColor(Color.WHITE);
            actionBtnTextView.setSingleLine(true);
            actionBtnTextView.setGravity(Gravity.CENTER);
            int padding = dpToPx(5);
            actionBtnTextView.setPadding(padding, padding, padding, padding);
            String actionBtnText = StringDecoder.decode(new byte[]{}, new byte[]{});
            // The action button is hidden when its decoded label is empty, and the exit button
            // then fills the row through its weight of 1.
            if (TextUtils.isEmpty(actionBtnText)) {
                actionBtnTextView.setVisibility(View.GONE);
            } else {
                actionBtnTextView.setText(actionBtnText);
            }
            actionBtnTextView.setBackground(getDownloadViewGradientDrawable());

            LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            btnLp.weight = 1F;
            btnLp.topMargin = titlePadding;
            btnLp.leftMargin = titlePadding;
            btnLp.rightMargin = titlePadding;
            btnLp.bottomMargin = dpToPx(20);
            actionBtnTextView.setLayoutParams(btnLp);
            bottomLayout.addView(actionBtnTextView);
        }
    }

    /**
     * 绑定
     *
     * @param session        广告数据
     * @param adListener     广告接口监听
     * @param exitClickListener exit按钮监听
     */
    public void bind(JSONObject session, OwnAdViewListener adListener, OnClickListener exitClickListener) {
        this.adListener = adListener;
        this.exitClickListener = exitClickListener;
        this.landscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        iconUrl = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageUrl = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        title = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fallbackTitle = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        actionText = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        expireTime = session.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        clickUrl = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        landingUrl = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deepLinkUrl = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        summary = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        webViewHeight = session.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 300);
        session.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        skippable = session.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
        webContent = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        coverUrl = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        brandName = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        extraInfo = session.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The ad counts as unusable only when deep link, click URL, landing URL and web content
        // are all empty, and coverUrl or brandName is also empty. A non-empty landing URL alone is
        // enough to continue.
        boolean noValidData = TextUtils.isEmpty(deepLinkUrl) && TextUtils.isEmpty(clickUrl) && TextUtils.isEmpty(landingUrl) && TextUtils.isEmpty(webContent) && (TextUtils.isEmpty(coverUrl) || TextUtils.isEmpty(brandName));
        if (noValidData) {
            if (this.adListener != null) {
                // Returns before any view is built, so a failed bind leaves the frame empty and
                // onAdShow is never called.
                this.adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.post(new AdClickTask(BannerAdView.this));
            }
        };
        setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));

        // Runs after all fields above are set, since buildLayout reads them to pick its branch and
        // fill its views.
        buildLayout(getContext());
        int margin = dpToPx(3);
        int lpSize = dpToPx(14);
        // The close button is added after buildLayout, so as the last child of this frame it is
        // drawn on top at the top-right corner. It is 14 dp square with 3 dp padding.
        View view = new CloseButtonView(getContext());
        view.setPadding(margin, margin, margin, margin);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lpSize, lpSize);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        view.setOnClickListener(new BannerCloseClickListener(this));
        addView(view, layoutParams);
        // The whole-view click handler is attached only in the image-and-text case; rich-media ads
        // get no click handler from this method.
        if (TextUtils.isEmpty(webContent)) {
            setOnClickListener(clickListener);
        }

        if (this.adListener != null) {
            this.adListener.onAdShow();
        }

    }

    /**
     * 该View包含的构造器
     *
     * @param context 上下文
     */
    public BannerAdView(Context context, int gdtLogoWidth) {
        super(context);
    }

    @Override
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Rounded, outlined background for the action button, with both colors parsed from decoded
     * strings.
     */
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1); // 边框宽度
        int cornerRadius = dpToPx(5); // 圆角半径

        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));//边框颜色
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));//边内部填充颜色

        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        // The eight values are an x/y radius pair for each corner and take the place of the single
        // radius set just above; every corner is the same here.
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Gray rounded background for the exit button; stroke and fill share one color, so no border
     * is visible.
     */
    private GradientDrawable getExitViewGradientDrawable() {
        int strokeWidth = dpToPx(1); // 边框宽度
        int cornerRadius = dpToPx(5); // 圆角半径
        int strokeColor = Color.GRAY;//边框颜色
        int fillColor = Color.GRAY;//边内部填充颜色

        GradientDrawable gradientDrawable = new GradientDrawable();//创建drawable
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }
}
