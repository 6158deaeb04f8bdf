/*
 * Builds a full-screen splash ad layout in code from a native ad data object, then hands its views
 * back to that object for click, media and compliance binding. bindData records the orientation
 * and creates a white vertical column holding a media area, icon, title, star rating, action
 * button and optional compliance row. It then overlays a close button and schedules an automatic
 * close after five seconds. The media area and a top placeholder get the same size, chosen by
 * creative type and orientation from the smaller screen side. Attaching to and detaching from the
 * window start and stop the button pulse and cancel the pending close.
 */
package com.ixtavio.cmn.mob.ads;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.oppo.oppo.view.SplashPrivacyViews;
import com.android.oppo.oppo.view.SplashPermissionViews;
import com.android.oppo.oppo.view.SplashDetailViews;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.welrera.ads.StringBuilderFactory;
import com.welrera.ads.TextJoiner;
import com.oppo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeSplashAdView extends NativeAdvanceContainer {

    /**
     * Root layer created in bindData; the white content column, the top placeholder and the close
     * button are all added to it, so it stays null until bindData runs.
     */
    public FrameLayout container;
    public INativeAdvanceData advanceData;
    public CloseListener listener;
    /**
     * Bound to the main looper so that closeRunnable runs on the UI thread, whichever thread posts
     * it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created only when the first canIUse check in bindData passes; otherwise it stays null and
     * the attach and detach hooks skip it.
     */
    public ObjectAnimator animator;
    /**
     * Set by bindData from the current configuration. It is read again in onAttachedToWindow, so a
     * later orientation change does not update it.
     */
    public boolean isLandscape = false;
    /**
     * Number of filled stars out of five; the constructor always overwrites this default.
     */
    public int starLevel = 5;

    public interface CloseListener {
        void onClose();
    }

    public NativeSplashAdView(Context context, int starLevel) {
        super(context);
        this.starLevel = starLevel;
    }

    /**
     * Fires once after the 5000 ms delay posted at the end of bindData. It notifies the listener
     * if one was given, then removes any other pending posts of this same runnable, such as one
     * left by a second bindData call, so a single close goes out.
     */
    public Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onClose();
            }
            handler.removeCallbacks(closeRunnable);
        }
    };

    /**
     * Builds the whole view tree and must run before the view is attached, because
     * onAttachedToWindow relies on the animator set here. Each call adds a new set of children and
     * posts another auto close, so calling it again stacks layouts rather than replacing them.
     */
    public void bindData(INativeAdvanceData advanceData, CloseListener listener) {
        this.advanceData = advanceData;

        this.listener = listener;

        Configuration mConfiguration = this.getContext().getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; // 直屏还是横屏
        // Square and undefined orientations count as portrait.
        isLandscape = ori == Configuration.ORIENTATION_LANDSCAPE;
        Context context = this.getContext();
        int padding5 = DisplayUtils.dpToPx(context, 5f);
        int padding10 = DisplayUtils.dpToPx(context, 10f);

        int padding50 = DisplayUtils.dpToPx(context, 50f);
        int padding15 = DisplayUtils.dpToPx(context, 15f);

        List<INativeAdFile> imgFiles = advanceData.getImgFiles();
        if (imgFiles == null || imgFiles.size() <= 0) {
            List<INativeAdFile> iconFiles = advanceData.getIconFiles();
            if (iconFiles == null || iconFiles.size() <= 0) {

            } else {

            }
        } else {

        }

        int padding100 = DisplayUtils.dpToPx(context, 100f);

        int realWidth = DisplayUtils.getScreenWidth(context);
        int realHeight = DisplayUtils.getScreenHeight(context);

        // 屏幕宽高中较小的
        int minSize = realHeight;
        // Picks the shorter screen side; for example, 1080x2340 gives 1080. When both sides are
        // equal, the else branch takes the width, which is the same value.
        if (realWidth > realHeight) {
            minSize = realHeight;
        } else {
            minSize = realWidth;
        }

        // 最底层的容器
        container = new FrameLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        try {
            // These replace the MATCH_PARENT values with the exact screen size in pixels.
            params.width = realWidth;
            params.height = realHeight;
        } catch (Throwable t) {
        }

        addView(container, params);

        // 所有内容的容器
        LinearLayout contentRl = new LinearLayout(context);
        contentRl.setOrientation(LinearLayout.VERTICAL);
        contentRl.setGravity(Gravity.CENTER_VERTICAL);
        contentRl.setBackgroundColor(Color.WHITE);
        LayoutParams contentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLp.gravity = Gravity.CENTER;

        container.addView(contentRl, contentLp);

        FrameLayout mediaViewLayout = new FrameLayout(this.getContext());
        LinearLayout.LayoutParams mediaViewLayoutLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mediaViewLayout.setLayoutParams(mediaViewLayoutLp);
        // Setting gravity after setLayoutParams still works, because the view holds this same
        // params object and nothing has been measured yet; the width and height set later rely on
        // the same fact.
        mediaViewLayoutLp.gravity = Gravity.CENTER_HORIZONTAL;

        contentRl.addView(mediaViewLayout);

        // 底图
        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        imgParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imgParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);

        // FIT_XY stretches the image to the box. The box is later sized to the creative's own
        // aspect ratio, so the stretch stays small when the ratio matches.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        imageView.setAdjustViewBounds(true);
        mediaViewLayout.addView(imageView);

        MediaView mediaView = new MediaView(context);
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mediaView.setLayoutParams(mediaParams);

        mediaViewLayout.addView(mediaView);

        // 下载
        final TextView downloadView = new TextView(context);
        downloadView.setId(R.id.oppo_native_adbutton);
        downloadView.setTextSize(18);
        downloadView.setTextColor(Color.WHITE);
        downloadView.setSingleLine(true);
        downloadView.setGravity(Gravity.CENTER);
        downloadView.setTypeface(Typeface.DEFAULT_BOLD);
        // Uses the member dpToPx, which truncates; at density 2.75, 5dp becomes 13px.
        int dp2px5 = dpToPx(5.0f);
        downloadView.setPadding(dp2px5, dp2px5, dp2px5, dp2px5);

        String downloadText = advanceData.getClickBnText();
        // With no button text the button is hidden, yet it is still registered below as a creative
        // view.
        if (TextUtils.isEmpty(downloadText)) {
            downloadView.setVisibility(GONE);
        } else {
            downloadView.setText(downloadText);
        }

        GradientDrawable downloadViewDrawable = getDownloadViewGradientDrawable();

        downloadView.setBackground(downloadViewDrawable);

        // 占位图
        FrameLayout emptyLayout = new FrameLayout(context);
        // A placeholder over the top of the content, first sized minSize square. The branches
        // below resize it through the same params object so it matches the media area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(minSize, minSize);
        layoutParams.gravity = Gravity.TOP;
        container.addView(emptyLayout, layoutParams);

        ArrayList<View> clickViewList = new ArrayList<View>();
        ArrayList<View> creativeViewList = new ArrayList<View>();
        // The whole splash view is registered as clickable, and only the action button as the
        // creative view; the extras map is passed empty.
        clickViewList.add(this);
        creativeViewList.add(downloadView);
        Map<String, Object> extras = new HashMap<String, Object>();
        advanceData.bindToView(this.getContext(), this, extras, clickViewList, creativeViewList);
        // Creative types 13 and 16 take the MediaView path; all other types show a still image in
        // imageView.
        if (advanceData.getCreativeType() == 13
                || advanceData.getCreativeType() == 16) {
            imageView.setVisibility(GONE);
            mediaView.setVisibility(VISIBLE);
            if (isLandscape) {
                int mediaViewHeight = minSize;
                // Landscape uses the short side as height at 16:9; a height of 1080 gives a width
                // of 1920.
                int mediaViewWidth = (int) (mediaViewHeight * 16 / 9f);
                mediaViewLayoutLp.width = mediaViewWidth;
                mediaViewLayoutLp.height = mediaViewHeight;

                layoutParams.width = mediaViewWidth;
                layoutParams.height = mediaViewHeight;
            } else {
                int mediaViewWidth = minSize;
                // Portrait uses the short side as width at 9:16; 1080 gives (int) 607.5 = 607.
                int mediaViewHeight = (int) (mediaViewWidth * 9 / 16f);
                mediaViewLayoutLp.width = mediaViewWidth;
                mediaViewLayoutLp.height = mediaViewHeight;

                layoutParams.width = mediaViewWidth;
                layoutParams.height = mediaViewHeight;
            }
            advanceData.bindMediaView(context, mediaView, new SplashVideoPlayListener(this));

        } else {
            imageView.setVisibility(VISIBLE);
            mediaView.setVisibility(GONE);
            if (advanceData.getImgFiles() != null && advanceData.getImgFiles().size() > 0) {
                INativeAdFile file = advanceData.getImgFiles().get(0);
                ImageLoaderHelper.getInstance(context).displayImage(imageView, file.getUrl());
                // 宽高比
                float width;
                // Width-to-height ratio per creative type: 3 is square, 6 is 2:1, 7 and 8 are
                // 16:10.5, and any other type is 16:9.
                switch (advanceData.getCreativeType()) {
                    case 3:
                        width = 1;
                        break;
                    case 6:
                        width = 2;
                        break;
                    case 7:
                    case 8:
                        width = (float) (16f / 10.5f);
                        break;
                    default:
                        width = 16f / 9f;
                        break;
                }
                if (!isLandscape) {
                    int mediaViewWidth = minSize;
                    // Portrait example: type 6 with width 1080 gives a height of 540; type 7 gives
                    // 1080 / (16/10.5), about 708.75, truncated to 708.
                    int mediaViewHeight = (int) (mediaViewWidth / width);
                    mediaViewLayoutLp.width = mediaViewWidth;
                    mediaViewLayoutLp.height = mediaViewHeight;
                    layoutParams.width = mediaViewWidth;
                    layoutParams.height = mediaViewHeight;
                } else {
                    int mediaViewHeight = minSize;
                    // Landscape example: a height of 1080 with type 6 gives a width of 2160, which
                    // can be wider than the screen.
                    int mediaViewWidth = (int) (mediaViewHeight * width);
                    mediaViewLayoutLp.width = mediaViewWidth;
                    mediaViewLayoutLp.height = mediaViewHeight;
                    layoutParams.width = mediaViewWidth;
                    layoutParams.height = mediaViewHeight;
                }
            } else {
                // With no image files, the first icon is shown in a minSize square. With neither
                // images nor icons, the placeholder keeps its initial minSize square and the media
                // area stays wrap_content.
                List<INativeAdFile> iconFiles = advanceData.getIconFiles();
                if (iconFiles != null && iconFiles.size() > 0) {
                    INativeAdFile file = iconFiles.get(0);
                    ImageLoaderHelper.getInstance(context).displayImage(imageView, file.getUrl());
                    mediaViewLayoutLp.width = minSize;
                    mediaViewLayoutLp.height = minSize;
                    layoutParams.width = minSize;
                    layoutParams.height = minSize;
                }
            }

        }

        // 底下内容的容器
        LinearLayout midRl = new LinearLayout(context);
        midRl.setOrientation(LinearLayout.VERTICAL);
        midRl.setGravity(Gravity.CENTER_HORIZONTAL);
        midRl.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams midLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A weight of 1 lets this block take the height that remains after the media area, star
        // row, button and compliance row in the vertical column.
        midLp.weight = 1;
        midLp.setMargins(0, dpToPx(10), 0, dpToPx(10));

        contentRl.addView(midRl, midLp);

        // 屏幕高度小于360dp时图标尺寸为70dp
        boolean isMiniSize = DisplayUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels) < 360;

        // icon
        final ImageView iconView = new ImageView(context);
        LinearLayout.LayoutParams iconViewLayoutParams = new LinearLayout.LayoutParams(dpToPx(isMiniSize ? 70 : 100), dpToPx(isMiniSize ? 70 : 100));
        iconView.setLayoutParams(iconViewLayoutParams);
        iconView.setBackgroundColor(Color.TRANSPARENT);

        midRl.addView(iconView);
        // Prefers the first icon file and falls back to the first image file; with neither, the
        // icon view stays empty.
        if (advanceData.getIconFiles() != null && advanceData.getIconFiles().size() > 0) {
            INativeAdFile iconFile = advanceData.getIconFiles().get(0);
            ImageLoaderHelper.getInstance(context).displayImage(iconView, iconFile.getUrl());
        } else {
            List<INativeAdFile> imgFiles1 = advanceData.getImgFiles();
            if (imgFiles1 != null && imgFiles1.size() > 0) {
                INativeAdFile iconFile = imgFiles1.get(0);
                ImageLoaderHelper.getInstance(context).displayImage(iconView, iconFile.getUrl());
            }
        }

        // 标题描述容器
        LinearLayout titleRl = new LinearLayout(context);
        titleRl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        layoutParams1.weight = 1;

        midRl.addView(titleRl, layoutParams1);

        // 描述
        String titleText = advanceData.getDesc();
        // The description is shown when present; an empty or null description falls back to the
        // title.
        if (TextUtils.isEmpty(titleText)) {
            titleText = advanceData.getTitle();
        }

        // 标题
        TextView headlineTxtView = new TextView(context);
        headlineTxtView.setTextSize(18);
        headlineTxtView.setTextColor(Color.BLACK);
        headlineTxtView.setText(titleText);
        LinearLayout.LayoutParams headlineTxtLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headlineTxtView.setLayoutParams(headlineTxtLayoutParams);
        headlineTxtLayoutParams.topMargin = padding10;
        headlineTxtLayoutParams.gravity = Gravity.CENTER;

        titleRl.addView(headlineTxtView);

        // 广告标识
        TextView adTxtView = new TextView(context);
        adTxtView.setTextSize(10);
        adTxtView.setTextColor(Color.WHITE);
        adTxtView.setSingleLine(true);
        adTxtView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        adTxtView.setBackgroundColor(Color.BLACK);
        // setBackgroundColor installed a color drawable, so getBackground is non-null here; alpha
        // 60 of 255 makes the black about 24% opaque.
        adTxtView.getBackground().setAlpha(60);
        LayoutParams adTxtViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTxtViewLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        // Placed at the bottom-right corner of the media area, overlaying the image or media view.
        mediaViewLayout.addView(adTxtView, adTxtViewLp);

        //星级
        int starServiceLevel = starLevel;
        LinearLayout serviceLL = new LinearLayout(context);
        serviceLL.setOrientation(LinearLayout.VERTICAL);
        LinearLayout serviceStarsLL = new LinearLayout(context);
        serviceStarsLL.setOrientation(LinearLayout.HORIZONTAL);

        TextView serviceTextView = new TextView(context);
        serviceTextView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        serviceTextView.setTextColor(0xffff9933);
        serviceTextView.setTextSize(20);
        serviceTextView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams serviceTextLp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        serviceTextView.setLayoutParams(serviceTextLp);
        serviceTextLp.gravity = Gravity.CENTER_VERTICAL;

        serviceLL.addView(serviceTextView);
        serviceLL.addView(serviceStarsLL);

        int starSize = DisplayUtils.dpToPx(context, 20f);
        // Always draws exactly five stars. The first starLevel are filled, so a level above 5
        // fills all five and a level of 0 or below fills none.
        for (int j = 0; j < 5; j++) {
            StarView star = new StarView(context);
            star.setIndex(j);
            star.setLayoutParams(new LinearLayout.LayoutParams(starSize, starSize));
            if (j < starServiceLevel) {
                star.filled = true;
                star.invalidate();
            } else {
                star.setNoChooseFill(false);
            }
            serviceStarsLL.addView(star);
        }
        LinearLayout.LayoutParams serviceLp = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        serviceLp.gravity = Gravity.CENTER;

        // In landscape the rating goes inside midRl to the right, and midRl is hidden further
        // down, so the stars do not show in landscape; in portrait they sit in the main column
        // under midRl.
        if (isLandscape) {
            serviceLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            midRl.addView(serviceLL, serviceLp);
        } else {
            serviceLp.topMargin = padding10;
            contentRl.addView(serviceLL, serviceLp);
        }

        // 下载
        if (advanceData.canIUse(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LinearLayout.LayoutParams downloadViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            downloadViewLayoutParams.topMargin = padding10;
            downloadViewLayoutParams.leftMargin = padding50;
            downloadViewLayoutParams.rightMargin = padding50;
            // The 100dp bottom margin keeps empty space under the button at the foot of the
            // column.
            downloadViewLayoutParams.bottomMargin = padding100;
            downloadView.setLayoutParams(downloadViewLayoutParams);

            contentRl.addView(downloadView);
            animator = PulseAnimatorFactory.create(downloadView);
            // The pulse repeats 100 times after its first run and then stops; it is started in
            // onAttachedToWindow.
            animator.setRepeatCount(100);
        }

        // Landscape hides the text block and the button, leaving the media area, placeholder,
        // compliance row and close button.
        if (isLandscape) {
            midRl.setVisibility(GONE);
            downloadView.setVisibility(GONE);
        }

        // The compliance row is built only when this capability check passes and the ad data
        // supplies compliance info; otherwise nothing is added.
        if (advanceData.canIUse(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            INativeAdvanceComplianceInfo info = advanceData.getComplianceInfo();
            if (info != null) {
                // 容器
                LinearLayout complianceRl = new LinearLayout(context);
                complianceRl.setOrientation(LinearLayout.VERTICAL);

                LinearLayout actionContainer = new LinearLayout(context);
                actionContainer.setOrientation(LinearLayout.HORIZONTAL);
                complianceRl.addView(actionContainer);

                LinearLayout.LayoutParams complianceParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (isLandscape) {
                    // Landscape anchors the row bottom-left with a 10dp bottom gap; portrait
                    // places it 15dp below the preceding item.
                    complianceParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    complianceParam.leftMargin = padding5;
                    complianceParam.bottomMargin = padding10;
                } else {
                    complianceParam.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    complianceParam.leftMargin = padding5;
                    complianceParam.topMargin = padding15;
                }
                contentRl.addView(complianceRl, complianceParam);

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                param.topMargin = padding5;
                param.leftMargin = padding5;

                TextView leftComplianceView = createTextView(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                TextView middleComplianceView = createTextView(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                TextView rightComplianceView = createTextView(context,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));

                actionContainer.addView(leftComplianceView, param);
                actionContainer.addView(middleComplianceView, param);
                actionContainer.addView(rightComplianceView, param);

                // The three text views are passed in pairs with handler objects, in the order
                // middle, left, right, so each view gets its own click behavior from the ad data.
                advanceData.bindToComplianceView(context, new SplashPrivacyViews(this, middleComplianceView), new EmptyComplianceListener(this),
                        new SplashPermissionViews(this, leftComplianceView), new NativeComplianceAdapter(this),
                        new SplashDetailViews(this, rightComplianceView), new NoOpSplashComplianceListener(this));

                // Starts empty; each non-empty field below is added, so with no app name, version
                // or developer name the row shows an empty text view.
                String complianceText = "";

                String appName = info.getAppName();
                if (!TextUtils.isEmpty(appName)) {
                    complianceText = TextJoiner.join(complianceText, appName, "  ");
                }

                String appVersion = info.getAppVersion();
                if (!TextUtils.isEmpty(appVersion)) {
                    // The version is appended after a decoded prefix and followed by two spaces,
                    // built on a new builder that starts from the text collected so far.
                    complianceText = StringBuilderFactory.newBuilder(complianceText)
                            .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            .append(appVersion).append("  ").toString();
                }

                String developerName = info.getDeveloperName();
                if (!TextUtils.isEmpty(developerName)) {
                    complianceText = TextJoiner.join(complianceText, developerName, "  ");
                }

                TextView complianceContainer = createTextView(context, complianceText);
                complianceRl.addView(complianceContainer);
            }
        }

        // 关闭按钮
        int closePaddingVertical = dpToPx(2f);
        int closePaddingHorizontal = dpToPx(5f);
        TextView closeView = new TextView(getContext());
        closeView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(12);
        closeView.setBackground(getCloseViewGradientDrawable());
        closeView.setPadding(closePaddingHorizontal, closePaddingVertical, closePaddingHorizontal, closePaddingVertical);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        int closeMargin = dpToPx(7f);
        closeParams.rightMargin = closeMargin;
        Context resContext = getContext();
        // 顶部额外偏移，取自系统尺寸资源
        int extraTopMargin;
        try {
            Resources resources = resContext.getResources();
            String name = StringDecoder.decode(
                    new byte[]{-62, 49, 95, -30, -39, -88, -109, -93, -48, 55, 97, -2, -55, -78, -85, -87, -59},
                    new byte[]{-79, 69, 62, -106, -84, -37, -52, -63});
            String defType = StringDecoder.decode(
                    new byte[]{-53, -76, 101, 64, 98},
                    new byte[]{-81, -35, 8, 37, 12, 73, -77, 19});
            // getIdentifier returns 0 when no such resource exists, so only a positive id is read.
            // Any exception during the lookup also leaves the extra offset at 0.
            int identifier = resources.getIdentifier(name, defType,
                    StringDecoder.decode(new byte[]{91, 82, 38, 20, -33, 0, -14}, new byte[]{}));
            if (identifier > 0) {
                extraTopMargin = resContext.getResources().getDimensionPixelSize(identifier);
            } else {
                extraTopMargin = 0;
            }
        } catch (Throwable t) {
            extraTopMargin = 0;
        }
        // The final top margin is 7dp plus the looked-up size; for example, 7dp at density 3 is
        // 21px, plus a 72px resource, gives 93px.
        closeParams.topMargin = closeMargin + extraTopMargin;
        closeView.setOnClickListener(new SplashCloseClickListener(this));
        container.addView(closeView, closeParams);
        // Added last, so the close button sits above the content and the placeholder. The
        // five-second auto close is posted now and cancelled only in onDetachedFromWindow or by
        // running.
        handler.postDelayed(closeRunnable, 5000L);
    }

    // 10dp圆角,灰色填充与描边
    private GradientDrawable getCloseViewGradientDrawable() {
        int strokeWidth = dpToPx(1f);
        int strokeDashWidth = 0;
        int radius = dpToPx((float) 10);
        int strokeColor = Color.GRAY;
        int fillColor = Color.GRAY;

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        // Eight values set the x and y radius for each of the four corners, starting top-left and
        // going clockwise.
        gd.setCornerRadii(new float[]{
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
        });
        // A dash width of 0 gives a solid stroke.
        gd.setStroke(strokeWidth, strokeColor, strokeDashWidth, 0);

        return gd;
    }

    // 20dp圆角
    private GradientDrawable getDownloadViewGradientDrawable() {
        int strokeWidth = dpToPx(1f);
        int strokeDashWidth = 0;
        int radius = dpToPx((float) 20);
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(fillColor);
        gd.setCornerRadius(radius);
        gd.setCornerRadii(new float[]{
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius,
                radius
        });
        gd.setStroke(strokeWidth, strokeColor, strokeDashWidth, 0);

        return gd;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pulse starts only in portrait, since in landscape the button is hidden.
        if (!isLandscape && animator != null) {
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the pulse and removing the pending close stop a detached view from animating
        // or notifying the listener later.
        if (animator != null) {
            animator.cancel();
        }
        handler.removeCallbacks(closeRunnable);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dpToPx(float dpValue) {
        // The float result is cast to int and so truncated, not rounded; 1dp at density 1.5 gives
        // 1px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getContext().getResources()
                .getDisplayMetrics());
    }

    /**
     * Shared style for the compliance labels: small white multi-line text on a mostly transparent
     * black background.
     */
    public final TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setSingleLine(false);
        textView.setBackgroundColor(Color.BLACK);
        // 背景半透明
        textView.getBackground().setAlpha(60);
        return textView;
    }

}
