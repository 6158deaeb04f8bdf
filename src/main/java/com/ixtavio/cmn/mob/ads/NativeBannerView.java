package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.oppo.oppo.view.BannerPrivacyViews;
import com.android.oppo.oppo.view.BannerPermissionViews;
import com.android.oppo.oppo.view.BannerDetailViews;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.welrera.ads.AdFacade;
import com.welrera.ads.StringBuilderFactory;
import com.welrera.ads.TextJoiner;
import com.oppo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeBannerView extends NativeAdvanceContainer {

    public View.OnClickListener clickListener;
    public INativeAdvanceData adData;
    public RelativeLayout rootLayout;
    public FrameLayout contentLayout;

    public NativeBannerView(final Context context, final int baseSize) {
        super(context);
    }

    public void bindAd(final INativeAdvanceData aData, final int baseSize, final View.OnClickListener closeClickListener) {
        this.adData = aData;
        this.clickListener = closeClickListener;
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        final Context context = this.getContext();
        int widthPx = context.getResources().getDisplayMetrics().widthPixels;
        int heightPx = dipToPx(getDefaultHeightDip());
        int simplePadding = DisplayUtils.dpToPx(context, 5);
        DisplayUtils.dpToPx(context, 10);
        DisplayUtils.dpToPx(context, 50);
        DisplayUtils.dpToPx(context, 15);

        rootLayout = new RelativeLayout(context);
        this.addView(rootLayout, new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        contentLayout = new FrameLayout(context);
        contentLayout.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, heightPx);
        contentParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(contentLayout,contentParam);

        // 头布局
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding = dipToPx(3);
        layoutParams.setMargins(padding, padding, padding, padding);
        contentLayout.addView(linearLayout, layoutParams);

        // 图标
        ImageView iconView = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(heightPx, heightPx);
        iconView.setLayoutParams(iconParams);
        iconView.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.addView(iconView);

        MediaView mediaView = new MediaView(context);
        LinearLayout.LayoutParams mvParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mediaView.setLayoutParams(mvParams);
        linearLayout.addView(mediaView);

        // 下载按钮
        TextView downloadView = new TextView(context);
        downloadView.setId(R.id.oppo_native_adbutton);
        downloadView.setTextSize(12);
        downloadView.setTextColor(Color.WHITE);
        downloadView.setSingleLine(true);
        String clickBnText = adData.getClickBnText();
        if (TextUtils.isEmpty(clickBnText)) {
            downloadView.setVisibility(GONE);
        } else {
            downloadView.setText(clickBnText);
        }
        downloadView.setBackground(getDownloadViewGradientDrawable());

        FrameLayout midContainer = new FrameLayout(context);
        FrameLayout.LayoutParams midParams = new FrameLayout.LayoutParams(heightPx, heightPx);
        midParams.gravity = Gravity.LEFT ; // 设置 FrameLayout 的重力
        contentLayout.addView(midContainer, midParams);


        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        clickViewList.add(this);
        creativeViewList.add(downloadView);
        Map<String, Object> clickAreaDescMap = new HashMap<>();
        clickAreaDescMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        clickAreaDescMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        clickAreaDescMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPx);
        clickAreaDescMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        clickAreaDescMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), widthPx);
        this.adData.bindToView(this.getContext(), this, clickAreaDescMap, clickViewList, creativeViewList);

        if (this.adData.getCreativeType() == 13 || this.adData.getCreativeType() == 16) {
            iconView.setVisibility(View.GONE);
            mediaView.setVisibility(View.VISIBLE);

            mvParams.width = (int) (heightPx * 16 / 9.0F);
            mvParams.height = heightPx;

            midParams.width = mvParams.width;
            midParams.height = heightPx;

            this.adData.bindMediaView(context, mediaView, new VideoPlayListener(this));
        } else {
            iconView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);

            List<? extends INativeAdFile> imgFiles = adData.getImgFiles();
            if (imgFiles != null && imgFiles.size() > 0) {
                final INativeAdFile imgFile = imgFiles.get(0);
                ImageLoaderHelper.getInstance(context).displayImage(iconView,imgFile.getUrl());
                iconView.setScaleType(ImageView.ScaleType.FIT_XY);

                int creativeType = adData.getCreativeType();
                if (creativeType == 3) {
                    iconParams.width = (int) (heightPx * 1.0F);
                } else if (creativeType == 6) {
                    iconParams.width = (int) (heightPx * 2.0F);
                } else if (creativeType == 7 || creativeType == 8) {
                    iconParams.width = (int) (heightPx * 1.5238096F);
                } else {
                    iconParams.width = (int) (heightPx * 1.7777778F);
                }
                iconParams.height = heightPx;

                midParams.width = iconParams.width;
                midParams.height = heightPx;

            } else {
                List<? extends INativeAdFile> iconFiles = adData.getIconFiles();
                if (iconFiles != null && iconFiles.size() > 0) {
                    final INativeAdFile iconFile = iconFiles.get(0);
                    ImageLoaderHelper.getInstance(context).displayImage(iconView,iconFile.getUrl());
                }
            }
        }
        LinearLayout llRight = new LinearLayout(context);
        llRight.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(llRight, new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        LinearLayout llCenter = new LinearLayout(context);
        llCenter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        llParams.setMargins(dipToPx(6), 0, dipToPx(5), 0);
        llParams.weight = 1;
        llRight.addView(llCenter, llParams);

        TextView titleView = new TextView(context);
        titleView.setTextSize(14);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(this.adData.getTitle());
        titleView.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        llCenter.addView(titleView);

        TextView descView = new TextView(context);
        descView.setTextSize(10);
        descView.setTextColor(Color.GRAY);
        descView.setText(this.adData.getDesc());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = dipToPx(2);
        descView.setLayoutParams(descParams);
        llCenter.addView(descView);

        if (adData.canIUse(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            LinearLayout.LayoutParams downParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            downParams.rightMargin = dipToPx(10);
            downParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            downloadView.setPadding(dipToPx(5), dipToPx(4), dipToPx(5), dipToPx(4));
            llRight.addView(downloadView, downParams);
        }

        TextView markView = new TextView(context);
        markView.setTextSize(8);
        markView.setTextColor(Color.BLACK);
        markView.setBackgroundColor(Color.GRAY);
        markView.setSingleLine(true);
        markView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        FrameLayout.LayoutParams paramsAskUsThis = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsAskUsThis.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        paramsAskUsThis.rightMargin = dipToPx(9);
        paramsAskUsThis.bottomMargin = dipToPx(9);
        markView.setLayoutParams(paramsAskUsThis);
        contentLayout.addView(markView);

        INativeAdvanceComplianceInfo complianceInfo = adData.getComplianceInfo();
        if (complianceInfo != null) {
            LinearLayout infoContainer = new LinearLayout(context);
            infoContainer.setOrientation(LinearLayout.VERTICAL);
            LinearLayout idLayout = new LinearLayout(context);
            idLayout.setOrientation(LinearLayout.HORIZONTAL);
            infoContainer.addView(idLayout);
            FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            infoParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            infoParams.leftMargin = simplePadding;
            infoParams.bottomMargin = simplePadding;
            contentLayout.addView(infoContainer, infoParams);

            LinearLayout.LayoutParams idParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            idParams.topMargin = simplePadding;
            idParams.leftMargin = simplePadding;

            TextView dpIcon = createTextView(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView adTv = createTextView(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView moreInfo = createTextView(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
            idLayout.addView(dpIcon, idParams);
            idLayout.addView(adTv, idParams);
            idLayout.addView(moreInfo, idParams);

            adData.bindToComplianceView(context, new BannerPrivacyViews(this, adTv), new BannerPrivacyListener(this),
                    new BannerPermissionViews(this, dpIcon), new BannerPermissionListener(this),
                    new BannerDetailViews(this, moreInfo), new BannerDescListener(this));

            String infoTv = "";
            String appName = complianceInfo.getAppName();
            if (!TextUtils.isEmpty(appName)) {
                infoTv = TextJoiner.join(infoTv ,appName, "  ");
            }
            String appVersion = complianceInfo.getAppVersion();
            if (!TextUtils.isEmpty(appVersion)) {
                infoTv = StringBuilderFactory.newBuilder(infoTv).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(appVersion).append("  ").toString();
            }
            String developerName = complianceInfo.getDeveloperName();
            if (!TextUtils.isEmpty(developerName)) {
                infoTv = TextJoiner.join(infoTv , developerName, "  ");
            }
            TextView infoTextView = createTextView(context,infoTv);
            infoContainer.addView(infoTextView);
        }

        if (adData.canIUse(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (AdFacade.isAdEnabled() && !AdConfig.Holder.INSTANCE.customCloseSize) {
                // fixed-size close button, made inert when it clashes with other clickable views
                AdConfig config = AdConfig.Holder.INSTANCE;
                int closePadding = dipToPx(3);
                int closeSize = dipToPx(14);
                View closeView = new CloseButtonView(getContext());
                closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                closeParams.topMargin = closeParams.rightMargin = dipToPx(3);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (this.clickListener == null) {
                    this.clickListener = new ExitClickListener(this);
                }
                closeView.setOnClickListener(this.clickListener);
                contentLayout.addView(closeView, closeParams);
                HashMap<View, View.OnClickListener> listeners = new HashMap<>();
                ViewClickHelper.collectClickListeners(this, listeners);
                if (AdFacade.isAdEnabled() && ViewClickHelper.overlapsClickable(closeView, listeners) && config.shouldBlockClose(1)) {
                    closeView.setOnClickListener(null);
                    closeView.setClickable(false);
                }
            } else {
                int closeSizeDip = AdConfig.Holder.INSTANCE.getCloseSizeDip(1);
                int closePadding = dipToPx(closeSizeDip / 4);
                int closeSize = dipToPx(closeSizeDip);
                View closeView = new CloseButtonView(getContext());
                closeView.setPadding(closePadding, closePadding, closePadding, closePadding);
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize);
                closeParams.topMargin = closeParams.rightMargin = dipToPx(3);
                closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
                if (this.clickListener == null) {
                    this.clickListener = new ButtonClickListener(this);
                }
                closeView.setOnClickListener(this.clickListener);
                contentLayout.addView(closeView, closeParams);
            }
        }

        try {
            ViewGroup.LayoutParams layout = rootLayout.getLayoutParams();
            if (layout == null) {
                layout = new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rootLayout.setLayoutParams(layout);
            }

            int width = context.getResources().getDisplayMetrics().widthPixels;

            int maxWidth = DisplayUtils.getMaxWidth(context);
            if (width > maxWidth) {
                width = maxWidth;
            }

            ScaleHelper.applyScale(context, baseSize);
            heightPx = dipToPx(getDefaultHeightDip());

            layout.width = width;
            layout.height = heightPx;

        } catch (Throwable e) {

        }
    }

    private int getDefaultHeightDip() {
        return ScaleHelper.getScale();
    }

    private GradientDrawable getDownloadViewGradientDrawable() {
        int storkeWidthDp = 1;
        int cornerRadius = 5;

        int storkeWidthPx = dipToPx(storkeWidthDp);
        int cornerRadiusPx = dipToPx(cornerRadius);

        int storkeColorRes = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int backgroundColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(cornerRadiusPx);
        gradientDrawable.setStroke(storkeWidthPx, storkeColorRes);
        return gradientDrawable;
    }

    public int dipToPx(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
    }

    public final TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(9);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        textView.setSingleLine(false);
        textView.setBackgroundColor(Color.BLACK);
        textView.getBackground().setAlpha(60);
        return textView;
    }
}
