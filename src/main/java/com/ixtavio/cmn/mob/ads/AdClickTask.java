/*
 * Handles one click on a BannerAdView. It opens the first target the view holds, in a fixed order,
 * and then tells the view's listener. The view's fields are read when run executes, not when the
 * task is built.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

// 插屏图文广告的点击: 小程序、点击链接、深链、落地页, 然后回报点击
public class AdClickTask implements Runnable {
    public final BannerAdView adView;

    public AdClickTask(BannerAdView bannerAdView) {
        this.adView = bannerAdView;
    }

    @Override
    public void run() {
        BannerAdView ad = this.adView;
        try {
            // A mini program needs both coverUrl and brandName. If only one of them is set, this
            // branch is skipped and the checks fall through to clickUrl.
            if (!TextUtils.isEmpty(ad.coverUrl) && !TextUtils.isEmpty(ad.brandName)) {
                WxMiniProgramLauncher.launchMiniProgram(ad.getContext(), ad.coverUrl, ad.brandName, ad.extraInfo);
            } else if (!TextUtils.isEmpty(ad.clickUrl)) {
                WebPageFrame.openWebPage(ad.getContext(), ad.clickUrl);
            } else if (!TextUtils.isEmpty(ad.deepLinkUrl)) {
                FileCacheLoader.preload(ad.getContext(), ad.deepLinkUrl, ad.actionText, ad.expireTime, new FlagCallback(ad));
            } else if (!TextUtils.isEmpty(ad.landingUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.landingUrl));
                // getContext() need not be an Activity, and starting an activity from a
                // non-Activity context without NEW_TASK throws. The catch would then also skip the
                // click report.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ad.getContext().startActivity(intent);
            }
            // The click is reported after any branch, even when no target was set. A throw in the
            // chosen branch skips it.
            if (ad.adListener != null) {
                ad.adListener.onAdClick();
            }
        } catch (Throwable ignore) {
        }
    }
}
