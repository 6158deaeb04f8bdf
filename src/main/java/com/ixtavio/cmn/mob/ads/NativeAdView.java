package com.ixtavio.cmn.mob.ads;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.welrera.ads.KsAdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdView extends FrameLayout {

    public KsNativeAd nativeAd;
    public KsNativeAd.AdInteractionListener interactionListener;

    public boolean landscape = false;
    public FrameLayout container;
    public ObjectAnimator animator;

    public NativeAdView(Activity activity, int position) {

        super(activity);
    }

    private GradientDrawable getDownloadViewGradientDrawable(){

        int strokeWidth = dpToPx(1); // 边框宽度
        int roundRadius = dpToPx(20); // 圆角半径
        int strokeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));//边框颜色
        int fillColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));//内部填充颜色

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(roundRadius);

        // 设置圆角
        gradientDrawable.setCornerRadii(new float[] {
                roundRadius, roundRadius,
                roundRadius, roundRadius,
                roundRadius, roundRadius,
                roundRadius, roundRadius
        });

        //设置边框
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    public final int getContentWidth(Context context){

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int screenWidth = metrics.widthPixels;
        final int screenHeight = metrics.heightPixels;
        int contentWidth = screenWidth > screenHeight ? screenHeight : screenWidth;

        return contentWidth / 8 * 7;
    }

    public final int getImageSize(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int px = displayMetrics.widthPixels > displayMetrics.heightPixels ? displayMetrics.heightPixels : displayMetrics.widthPixels;
            return (int) (px * 1.2F);
        } catch (Throwable th) {
            int dp = DisplayUtils.pxToDp(context, context.getResources().getDisplayMetrics().widthPixels);
            int heightDp = DisplayUtils.pxToDp(context, context.getResources().getDisplayMetrics().heightPixels);
            return dpToPx((dp > heightDp ? heightDp : dp));
        }
    }

    public void bind(Activity activity, KsNativeAd nativeAd, KsNativeAd.AdInteractionListener interactionListener) {

        this.nativeAd = nativeAd;
        this.interactionListener = interactionListener;

        int orientation = getContext().getResources().getConfiguration().orientation;
        this.landscape = Configuration.ORIENTATION_LANDSCAPE == orientation;

        setBackgroundColor(Color.TRANSPARENT);

        final int dp5 = dpToPx(5);
        final int dp10 = dpToPx(10);
        final int dp15 = dpToPx(15);
        final int dp20 = dpToPx(20);
        final int dp30 = dpToPx(30);
        final int dp50 = dpToPx(50);

        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        try {
            if (KsAdManager.isReady() && KsAdController.getInstance().fullScreenEnabled) {
                p.width = DisplayUtils.getScreenWidth(activity);
                p.height = DisplayUtils.getScreenHeight(activity);
            }
        }catch(Throwable th){

        }

        addView(view, p);


        container = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(container, layoutParams);


        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // linearLayout的垂直居中
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.addView(linearLayout, containerLayoutParams);
        FrameLayout flMediaContainer = new FrameLayout(getContext());
        LinearLayout.LayoutParams mediaParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(flMediaContainer, mediaParams);

        ImageView imageView = new ImageView(activity);
        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        flMediaContainer.addView(imageView);

        // video start
        boolean videoPassed = false;   // 视频控件是否符合条件展示
        View videoView = null;
        if (nativeAd.getMaterialType() == 1 || nativeAd.getMaterialType() == 8) {
            // 视频广告  设置视频封面
            KsImage firstFrame = nativeAd.getVideoCoverImage();
            if (null != firstFrame && !TextUtils.isEmpty(firstFrame.getImageUrl())) {
                ImageLoaderHelper.getInstance(activity).displayImage(imageView, firstFrame.getImageUrl());

                float aspectRatio = 16 / 9.0F;

                int width = firstFrame.getWidth(), height = firstFrame.getHeight();
                if(width > 0 && height > 0){

                    aspectRatio = width * 1f / height;
                }

                int imageWidth = 0;
                if(this.landscape){

                    imageWidth = getImageSize(activity);
                }
                else{

                    imageWidth = getContentWidth(activity);
                }
                int imageHeight = (int) (imageWidth / aspectRatio);
                imageLayoutParams.width = imageWidth;
                imageLayoutParams.height = imageHeight;
            } else {
                imageView.setVisibility(GONE); // 若视频封面有问题，则尽量展示普通图片广告
            }

            KsAdVideoPlayConfig videoPlayConfig = (new KsAdVideoPlayConfig.Builder()).videoSoundEnable(true).dataFlowAutoStart(true).build();
            videoView = nativeAd.getVideoView(activity, videoPlayConfig);
            if (videoView != null && videoView.getParent() == null) {
                //父容器可根据该尺寸信息来设定视频播放的尺寸与位置
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                int videoHeight = 0;
                int videoWidth = this.nativeAd.getVideoWidth();
                videoHeight = this.nativeAd.getVideoHeight();

                float aspectRatio = 16 / 9.0F;
                if (videoWidth > 0 && videoHeight > 0) {

                    aspectRatio = videoWidth * 1f / videoHeight;
                }

                if(this.landscape){

                    videoWidth = getImageSize(activity);
                    videoHeight = (int) (videoWidth / aspectRatio);
                }
                else{

                    videoWidth = getContentWidth(activity);
                    videoHeight = (int) (videoWidth / aspectRatio);
                }

                videoLayoutParams.width = videoWidth;
                videoLayoutParams.height = videoHeight;
                flMediaContainer.addView(videoView, videoLayoutParams);

                videoPassed = true;
            }
        }

        if(!videoPassed) {
            //普通图片广告 设置广告图片
            imageView.setVisibility(VISIBLE); //重置
            if(null != nativeAd.getImageList() && nativeAd.getImageList().size() > 0) {
                KsImage imageItem = nativeAd.getImageList().get(0);
                ImageLoaderHelper.getInstance(activity).displayImage(imageView, imageItem.getImageUrl());

                float aspectRatio = 16 / 9.0F;

                int width = imageItem.getWidth(), height = imageItem.getHeight();
                if(width > 0 && height > 0){

                    aspectRatio = width * 1f / height;
                }

                int imageWidth = 0;
                if(this.landscape){

                    imageWidth = getImageSize(activity);
                }
                else{

                    imageWidth = getContentWidth(activity);
                }
                int imageHeight = (int) (imageWidth / aspectRatio);
                imageLayoutParams.width = imageWidth;
                imageLayoutParams.height = imageHeight;
            }
            else{

                String imageUrl = this.nativeAd.getAppIconUrl();
                if(!TextUtils.isEmpty(imageUrl)) {
                    ImageLoaderHelper.getInstance(activity).displayImage(imageView, imageUrl);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                    imageLayoutParams.width = imageLayoutParams.height =getContentWidth(activity);
                }
            }
        }

        // 注册感兴趣的view
        List<View> clickViews = new ArrayList<>();
        clickViews.add(this);
        // video end


        LinearLayout linearLayoutName = new LinearLayout(activity);
        linearLayoutName.setOrientation(LinearLayout.VERTICAL);
        linearLayoutName.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutName.setBackgroundColor(Color.TRANSPARENT);
        linearLayoutName.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.topMargin = dp20;
        linearLayout.addView(linearLayoutName, linearLayoutParams);

        ImageView appIconView = new ImageView(activity);
        LinearLayout.LayoutParams appIconViewParams = new LinearLayout.LayoutParams(dpToPx(80), dpToPx(80));
        appIconView.setLayoutParams(appIconViewParams);
        appIconView.setBackgroundColor(Color.TRANSPARENT);
        linearLayoutName.addView(appIconView);

        // 广告的Logo
        String appIconUrl = nativeAd.getAppIconUrl();
        if (!TextUtils.isEmpty(appIconUrl)) {
            ImageLoaderHelper.getInstance(activity).displayImage(appIconView, appIconUrl);
        } else if(null != nativeAd.getImageList() && nativeAd.getImageList().size() > 0){
             KsImage imageItem = nativeAd.getImageList().get(0);
             ImageLoaderHelper.getInstance(activity).displayImage(appIconView, imageItem.getImageUrl());
        }

        LinearLayout linearLayoutDescription = new LinearLayout(activity);
        linearLayoutDescription.setOrientation(LinearLayout.VERTICAL);
        linearLayoutDescription.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearLayoutDescriptionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutDescriptionParams.topMargin = dp20;
        linearLayoutName.addView(linearLayoutDescription, linearLayoutDescriptionParams);


        String title = nativeAd.getAppName();
        if(TextUtils.isEmpty(title)){
            title = nativeAd.getProductName();
        }

        TextView tvTitle = new TextView(activity);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine(true);
        tvTitle.setText(title);
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        linearLayoutDescription.addView(tvTitle);

        TextView textView = new TextView(activity);
        textView.setTextSize(11);
        textView.setTextColor(Color.GRAY);
        textView.setSingleLine(true);
        textView.setText(nativeAd.getAdDescription());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.topMargin = dp10;
        textView.setLayoutParams(textViewParams);
        linearLayoutDescription.addView(textView);


        TextView textViewTag = new TextView(activity);
        textViewTag.setTextSize(10);
        textViewTag.setTextColor(Color.WHITE);
        textViewTag.setSingleLine(true);
        textViewTag.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
        textViewTag.setBackgroundColor(Color.BLACK);
        textViewTag.getBackground().setAlpha(60);
        FrameLayout.LayoutParams flAdLogoParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flAdLogoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        flMediaContainer.addView(textViewTag, flAdLogoParams);

        // 下载样式按钮
        TextView bt = new TextView(activity);
        bt.setTextSize(18);
        bt.setTextColor(Color.WHITE);
        bt.setSingleLine(true);
        bt.setGravity(Gravity.CENTER);
        bt.setPadding(dp5,dp5,dp5, dp5);
        String actionDescription = nativeAd.getActionDescription();
        if (TextUtils.isEmpty(actionDescription)) {
            bt.setVisibility(GONE);
        } else {
            bt.setText(actionDescription);
        }
        bt.setBackground(getDownloadViewGradientDrawable());
        LinearLayout.LayoutParams layoutParamsBt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParamsBt.topMargin = dp30;
        layoutParamsBt.leftMargin = dp50;
        layoutParamsBt.rightMargin = dp50;
        layoutParamsBt.bottomMargin = dp50;
        bt.setLayoutParams(layoutParamsBt);
        linearLayout.addView(bt);

        animator = PulseAnimatorFactory.create(bt);
        animator.setRepeatCount(100);

        if(this.landscape){

            linearLayoutName.setVisibility(GONE);
            bt.setVisibility(GONE);
        }

        HashMap<View, Integer> clickToDownloadAreaViews = new HashMap<>();
        clickToDownloadAreaViews.put(this, 1);
        clickToDownloadAreaViews.put(linearLayoutName, 1);
        clickToDownloadAreaViews.put(appIconView, 1);
        clickToDownloadAreaViews.put(videoView, 1);
        this.nativeAd.registerViewForInteraction(activity, this, clickToDownloadAreaViews, interactionListener);

        int padding = dpToPx(5);
        int size = dpToPx(18);
        View mutedView = new CloseButtonView(getContext());
        FrameLayout.LayoutParams mutedViewLayoutParams = new FrameLayout.LayoutParams(size, size);
        mutedViewLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        mutedViewLayoutParams.topMargin = mutedViewLayoutParams.rightMargin = dpToPx(5);
        this.container.addView(mutedView, mutedViewLayoutParams);

        mutedView.setPadding(padding, padding, padding, padding);

        if(!KsAdManager.isReady() || !KsAdController.getInstance().isFeatureEnabled(3)){

            mutedView.setOnClickListener(new NativeAdClickListener(this));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(!this.landscape) {
            if (null != animator) {
                animator.start();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animator) {
            animator.cancel();
        }
    }


    public int dpToPx(float dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

}
