/*
 * Builds in code a card that presents one native ad: an image or icon, title and description, an
 * ad tag, and a close button, all sized from a shared static height. bindData must run first. It
 * stores the ad data, lays out the child views, collects the click targets in clickableViews and
 * sizes the card itself. bindVideo runs afterwards and acts only for pattern type 2. It hides the
 * image, shows the MediaView that bindData created and binds muted playback to it. The height
 * setting is static, so a change affects every card bound after it.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合组件：原生广告样式的view，支持有图和无图两种
 */
public class NativeAdCardView extends NativeAdContainer{
    /**
     * Attached to the close button. When bindData receives null, it puts a
     * RemoveViewOnClickListener for this card here instead.
     */
    public View.OnClickListener clickListener;
    public NativeUnifiedADData adData;
    /**
     * mediaView and imageView are assigned only for pattern type 2, which is why bindVideo checks
     * for null.
     */
    public MediaView mediaView;
    public ImageView imageView;
    /**
     * bindData fills this with the inner row first and then the ad tag view.
     */
    public List<View> clickableViews = new ArrayList<View>();
    /**
     * Shared by all instances and read only through getDefaultHeightDip, which clamps it.
     */
    public static int defaultHeightDip = 65;

    public NativeAdCardView(Context context) {
        super(context);
    }

    /**
     * 高度设置
     * 不能低于60，不能高于150
     */
    private int getDefaultHeightDip(){
        // Example: 40 gives 60, 200 gives 150, and the default 65 comes back unchanged.
        if(defaultHeightDip<=60){
            return 60;
        }else if(defaultHeightDip>=150){
            return 150;
        }else{
            return defaultHeightDip;
        }
    }

    /**
     * 下载按钮的背景图(圆角)
     */
    private GradientDrawable getDownloadViewGradientDrawable(){
        int storkeWidth = dpToPx(1);
        int radius = dpToPx(5);
        String storkeColor = StringDecoder.decode(new byte[]{}, new byte[]{});
        String solidColor = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Both strings must be colour strings that Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        int cc = Color.parseColor(storkeColor);
        int sc = Color.parseColor(solidColor);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(sc);
        gd.setCornerRadius(radius);
        gd.setStroke(storkeWidth, cc);
        return gd;
    }

    /**
     * 设置高度
     * @param heightDip 单位dip
     */
    public static void setDefaultHeightDip(int heightDip){
        // Zero or negative values are ignored. Values outside 60 to 150 are stored but clamped
        // when read.
        if(heightDip>0){
            defaultHeightDip = heightDip;
        }
    }

    /**
     * 可以点击的View(包含广告标签)
     */
    public List<View> getClickableViews(){
        return clickableViews;
    }

    public int dpToPx(float dpValue) {
        // The cast truncates. At a display density of 2.0, 9 dp gives 18 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, getContext().getResources().getDisplayMetrics());
    }
    public void bindData(NativeUnifiedADData adData, final View.OnClickListener clickListener){

        this.adData = adData;
        this.clickListener = clickListener;

        setBackgroundColor(Color.WHITE);
        Context context = getContext();
        LinearLayout backgroundLayout = new LinearLayout(context);
        LinearLayout.LayoutParams backgroundLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(backgroundLayout, backgroundLayoutParams);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int dip3 = dpToPx(3);
        containerLayoutParams.setMargins(dip3, dip3, dip3, dip3);
        addView(container, containerLayoutParams);
        // Registering the whole inner row as clickable lets any part of the card take the ad
        // click.
        clickableViews.add(container);

        ImageView iconImageView = new ImageView(context);
        // The icon starts square at 10 dip below the card height, which is 55 by 55 dip for the
        // default 65.
        LinearLayout.LayoutParams  iconLayoutParams = new LinearLayout.LayoutParams(dpToPx(getDefaultHeightDip() - 10), dpToPx(getDefaultHeightDip() - 10));
        iconImageView.setLayoutParams(iconLayoutParams);
        iconImageView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(iconImageView);
        adData.getAdPatternType();

        String iconUrl = adData.getIconUrl();
        String imageUrl = adData.getImgUrl();
        List<String> imgList = adData.getImgList();
        // When the main image URL is empty, the first entry of the image list is used.
        if(TextUtils.isEmpty(imageUrl) && imgList!=null && imgList.size()>0){
            imageUrl = imgList.get(0);
        }

        if(!TextUtils.isEmpty(imageUrl)){
            ImageLoaderHelper.getInstance(context).displayImage(iconImageView, imageUrl);
            iconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A landscape image replaces the square icon. For a height of 65 the image is 60 dip
            // tall and 16/9 of that pixel height wide, truncated to an int.
            int imgHeight = dpToPx(getDefaultHeightDip() - 5);
            iconLayoutParams.width = (int) (imgHeight * 16.0f / 9);
            iconLayoutParams.height = imgHeight;
        }else if(!TextUtils.isEmpty(iconUrl)){
            ImageLoaderHelper.getInstance(context).displayImage(iconImageView, adData.getIconUrl());
        }

        // 2：视频广告
        if(adData.getAdPatternType() == 2) {
            // The video view gets the same 16:9 size as a landscape image and starts GONE.
            // bindVideo makes it visible later.
            int mediaHeigth = dpToPx(getDefaultHeightDip() - 5);
            MediaView videoView = new MediaView(context);
            LinearLayout.LayoutParams videolayoutParams = new LinearLayout.LayoutParams((int) (mediaHeigth * 16.0f / 9), mediaHeigth);
            videoView.setBackgroundColor(Color.TRANSPARENT);
            container.addView(videoView, videolayoutParams);
            videoView.setVisibility(View.GONE);
            // Both views are kept so that bindVideo can swap the image for the video.
            this.imageView = iconImageView;
            this.mediaView = videoView;
        }
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        container.addView(textContainer, textLayoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        textContainerParams.setMargins(dpToPx(10), 0, dpToPx(5), 0);
        // Weight 1 lets the title and description column take the remaining width, which pushes
        // the ad tag to the right end.
        textContainerParams.weight = 1;
        textContainer.addView(linearLayout, textContainerParams);

        TextView titleTxtView = new TextView(context);
        titleTxtView.setTextSize(14f);
        titleTxtView.setTextColor(Color.BLACK);
        titleTxtView.setText(adData.getTitle());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        titleTxtView.setLayoutParams(titleLayoutParams);
        linearLayout.addView(titleTxtView);

        TextView descTxtView = new TextView(context);
        descTxtView.setTextSize(10f);
        descTxtView.setTextColor(Color.GRAY);
        descTxtView.setText(adData.getDesc());
        LinearLayout.LayoutParams descTxtLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        descTxtLayoutParams.topMargin = dpToPx(2);
        descTxtView.setLayoutParams(descTxtLayoutParams);
        linearLayout.addView(descTxtView);

        // The tag is half the clamped height, capped at 40 dip. With integer division, 65 gives 32
        // dip and 150 gives 40 dip.
        int txtSize = getDefaultHeightDip()<=80 ? getDefaultHeightDip() : 80;
        int logoSize = dpToPx((txtSize/2));
        LinearLayout.LayoutParams tagLayoutParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        tagLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        tagLayoutParams.rightMargin = dpToPx(7);
        AdTagView adTagView = new AdTagView(context);
        textContainer.addView(adTagView, tagLayoutParams);
        clickableViews.add(adTagView);

        //关闭按钮设置
        int padding = dpToPx(1);
        int closeSize = dpToPx(9);
        View colseView = new CloseButtonView(getContext());
        colseView.setPadding(padding,padding,padding,padding);
        LayoutParams colseLayoutParams = new LayoutParams(closeSize, closeSize);
        // The close button is added to the card itself, not the row, so it sits in the top-right
        // corner 9 dip in from both edges.
        colseLayoutParams.topMargin = colseLayoutParams.rightMargin = dpToPx(9);
        colseLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        if(this.clickListener==null){
            // The fallback keeps the close button working when the caller supplies no listener.
            this.clickListener = new RemoveViewOnClickListener(this);
        }
        colseView.setOnClickListener(this.clickListener);
        addView(colseView, colseLayoutParams);

        Context ctx = this.getContext();
        try{
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            if(layoutParams == null){
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.setLayoutParams(layoutParams);
            }

            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            // The width is the shorter screen side, so the card keeps portrait width in landscape.
            // For example, a 2340 by 1080 screen gives 1080. The height is the clamped dip height.
            layoutParams.width = w > h ? h : w;
            layoutParams.height = dpToPx(getDefaultHeightDip());

        }catch (Throwable e){
            // do nothing
        }

    }

    public void bindVideo(){
        // Returns without effect for non-video ads or when bindData has not created the media
        // view.
        if (this.adData.getAdPatternType() != 2 || this.mediaView == null) {
            return;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // Playback starts muted with a cover image and progress bar, and both the detail page and
        // user controls are disabled.
        builder.setAutoPlayPolicy(1).setAutoPlayMuted(true).setDetailPageMuted(true).setNeedCoverImage(true).setNeedProgressBar(true).setEnableDetailPage(false).setEnableUserControl(false);

        if (this.imageView != null) {
            this.imageView.setVisibility(View.GONE);
        }
        this.mediaView.setVisibility(View.VISIBLE);
        // The listener ignores every playback event.
        this.adData.bindMediaView(this.mediaView, builder.build(), new NativeADMediaListener() {
            @Override
            public void onVideoInit() {

            }

            @Override
            public void onVideoLoading() {

            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoLoaded(int i) {

            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoResume() {

            }

            @Override
            public void onVideoCompleted() {

            }

            @Override
            public void onVideoError(AdError adError) {

            }

            @Override
            public void onVideoStop() {

            }

            @Override
            public void onVideoClicked() {

            }
        });


    }
}
