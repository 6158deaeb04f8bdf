/*
 * Builds and hosts a small closable ad view from a JSON description and lets the user drag its
 * hosting popup around. bindData reads the ad fields and rejects ads with too little content
 * through the listener. Otherwise it lays out either a WebView (when HTML or an address is given)
 * or an image with a label, adds a close button on top, and reports onAdShow. The touch overrides
 * share downX, downY and isDragging: onInterceptTouchEvent takes a gesture away from child views
 * once it moves past touchSlop, and onTouchEvent then shifts the popup by each slop-sized step.
 * getHip and getScale clamp the size inputs for the content area.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class ClosableAdHolder extends WebPageFrame {
    public String actionText;
    public OwnAdViewListener adListener;
    public String brandName;
    public String ctaText;
    /**
     * Width-to-height ratio of the content area, read with a default of 1.0.
     */
    public double scale;
    /**
     * Requested content height in dp, read with a default of 80 and clamped to 60..150 by getHip.
     */
    public int hipValue;
    public String packageName;
    public String iconUrl;
    public String imageUrl;
    public String descText;
    public String titleText;
    public String deepLink;
    public String htmlUrl;
    public boolean isCompact = false;
    public long expireTime;
    public DragListener dragListener;
    public float downY;
    public float downX;
    /**
     * Scaled platform touch slop in pixels; movement shorter than this in both axes is not treated
     * as a drag.
     */
    public float touchSlop;
    /**
     * Set on the first move past touchSlop and cleared only on the next ACTION_DOWN, so once a
     * drag starts every later event of that gesture is consumed.
     */
    public boolean isDragging = false;
    /**
     * Posts the whole-ad click work onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Optional handler for the close button; bindData falls back to an AdCloseClickListener if
     * none was set before it runs.
     */
    public OnClickListener closeClickListener;

    public interface DragListener {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Worked case with touchSlop 8: down at x=100, a move to 105 does nothing; a move to 110
        // gives delta 10, moves the popup 10 px right and rebases downX to 110, so a later move to
        // 113 is consumed but moves nothing until it again reaches the slop.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                float deltaX = currentX - downX;
                float deltaY = currentY - downY;
                if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                    isDragging = true;
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // The listener must be a DraggablePopup.DragListenerImpl or the cast below
                    // throws; the stored popup position is updated and passed in one step, with -1
                    // for width and height.
                    if (dragListener != null) {
                        // Move the hosting popup by the drag distance
                        DraggablePopup popup = ((DraggablePopup.DragListenerImpl) dragListener).popup;
                        popup.update(popup.posX = (int) (popup.posX + deltaX), popup.posY = (int) (popup.posY + deltaY), -1, -1);
                    }
                }
                break;
        }
        // Returning without calling the base class means a drag ending in ACTION_UP does not
        // trigger this view's click listener.
        if (isDragging) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getRawX();
                float currentY = event.getRawY();
                float deltaX = currentX - downX;
                float deltaY = currentY - downY;
                if (Math.abs(deltaX) >= touchSlop || Math.abs(deltaY) >= touchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * Missing keys read as empty strings, 0, or the given defaults (80 for height, 1.0 for scale,
     * 0 for compact), so the checks below only test for emptiness.
     */
    public void bindData(JSONObject adJson, OwnAdViewListener listener) {
        adListener = listener;
        packageName = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        titleText = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        expireTime = adJson.optLong(StringDecoder.decode(new byte[]{}, new byte[]{}));
        deepLink = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        brandName = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        descText = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        iconUrl = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        hipValue = adJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 80);
        scale = adJson.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), 1.0);
        isCompact = adJson.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
        htmlUrl = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ctaText = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        actionText = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        imageUrl = adJson.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Rejects the ad when description, deep link, brand and HTML are all empty and either the
        // CTA or action text is missing; no views are added then and only onAdFailed is reported.
        if (TextUtils.isEmpty(descText) && TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(brandName) &&
                TextUtils.isEmpty(htmlUrl) && (TextUtils.isEmpty(ctaText) || TextUtils.isEmpty(actionText))) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The holder wraps its content and centres itself inside a FrameLayout parent.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER;
        setLayoutParams(frameParams);

        Context context = getContext();
        LinearLayout outerContainer = new LinearLayout(context);
        outerContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(outerContainer);

        LinearLayout mainContainer = new LinearLayout(context);
        mainContainer.setOrientation(LinearLayout.HORIZONTAL);
        mainContainer.setGravity(Gravity.CENTER);
        mainContainer.setBackgroundColor(0);
        FrameLayout.LayoutParams innerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        innerParams.gravity = Gravity.CENTER;
        DisplayUtils.dpToPx(context, 3.0f);
        addView(mainContainer, innerParams);

        // HTML branch: the WebView fills the content area, and no ad label or whole-view click is
        // added, so clicks go to the page.
        if (!TextUtils.isEmpty(htmlUrl)) {
            // Height in px is the clamped dp value and width is height times scale: hipValue 100
            // and scale 1.5 at density 2 give 200 px high by 300 px wide.
            int height = dpToPx(getHip());
            int width = (int) (getScale() * height);
            WebView webView = WebViewHelper.createWebView(context, adListener);
            webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            mainContainer.addView(webView);
            // Content starting with either prefix is loaded as an address; anything else is loaded
            // as inline markup with no base URL.
            if (htmlUrl.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{})) || htmlUrl.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                webView.loadUrl(htmlUrl);
            } else {
                webView.loadDataWithBaseURL(null, htmlUrl, StringDecoder.decode(new byte[]{}, new byte[]{}),
                        StringDecoder.decode(new byte[]{}, new byte[]{}), null);
            }
        } else {
            // Image branch uses the same size rule, then overlays a small translucent label at the
            // bottom-right of the holder.
            int height = dpToPx(getHip());
            int width = (int) (height * getScale());
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, height);
            imgParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imgParams);
            imageView.setBackgroundColor(0);
            mainContainer.addView(imageView);
            ImageLoaderHelper.getInstance(context).displayImage(imageView, imageUrl);
            TextView adLabel = new TextView(context);
            adLabel.setTextSize(10.0f);
            adLabel.setTextColor(Color.WHITE);
            adLabel.setSingleLine(true);
            adLabel.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            adLabel.setBackgroundColor(Color.argb(100, 0, 0, 0));
            FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            labelParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            labelParams.rightMargin = dpToPx(6.0f);
            labelParams.bottomMargin = dpToPx(3.0f);
            adLabel.setLayoutParams(labelParams);
            addView(adLabel);
        }

        // The close button is added after the content so the FrameLayout draws it on top, 13 dp
        // square and inset 5 dp from the top-right corner.
        int padding = dpToPx(3.0f);
        int size = dpToPx(13.0f);
        View closeBtn = new CloseButtonView(getContext());
        closeBtn.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(size, size);
        int closeMargin = dpToPx(5.0f);
        closeParams.topMargin = closeParams.rightMargin = closeMargin;
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        if (closeClickListener == null) {
            closeClickListener = new AdCloseClickListener(this);
        }
        closeBtn.setOnClickListener(closeClickListener);
        addView(closeBtn, closeParams);
        // Only the image variant makes the whole holder clickable, and its click is posted to the
        // main handler rather than run inline.
        if (TextUtils.isEmpty(htmlUrl)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainHandler.post(new ClosableAdClickRunnable(ClosableAdHolder.this));
                }
            });
        }
        // onAdShow is reported only after all views are attached, and never on the rejected path
        // above.
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int borderWidth = dpToPx(1.0f);
        int cornerRadius = dpToPx(5.0f);
        int borderColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int bgColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    /**
     * Clamps hipValue to 60..150 dp: 40 becomes 60, 200 becomes 150, 80 stays 80.
     */
    public int getHip() {
        int maxHeight = 150;
        int minHeight = 60;
        int height = hipValue;
        if (height <= minHeight) {
            return minHeight;
        }
        return height >= maxHeight ? maxHeight : height;
    }

    /**
     * Values of zero or below are replaced by 1 and written back, so a negative scale never yields
     * a negative width.
     */
    public double getScale() {
        if (scale <= 0) {
            scale = 1;
        }
        return scale;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    public ClosableAdHolder(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A null listener still lets drags be detected and consumed, but no popup is moved.
     */
    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }
}
