/*
 * Runs one click on an interstitial card: it opens the first target available in a fixed order,
 * then tells the ad listener about the click.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

// 插屏卡片的点击: 小程序、网页、深链、点击链接, 然后回报点击
public class ClickTask implements Runnable {
    public final ClickRequest request;

    public ClickTask(ClickRequest clickRequest) {
        this.request = clickRequest;
    }

    @Override
    public void run() {
        ClickRequest ad = this.request;
        try {
            // The order is mini-program (needs both source and ctaUrl), then html page, then deep
            // link, then click link; only one branch runs, and none runs if all are empty.
            if (!TextUtils.isEmpty(ad.adSource) && !TextUtils.isEmpty(ad.ctaUrl)) {
                WxMiniProgramLauncher.launchMiniProgram(ad.getContext(), ad.adSource, ad.ctaUrl, ad.extraInfo);
            } else if (!TextUtils.isEmpty(ad.htmlUrl)) {
                WebPageFrame.openWebPage(ad.getContext(), ad.htmlUrl);
            } else if (!TextUtils.isEmpty(ad.deeplinkUrl)) {
                FileCacheLoader.preload(ad.getContext(), ad.deeplinkUrl, ad.buttonText, ad.duration, new NoopClickPreloadListener(ad));
            } else if (!TextUtils.isEmpty(ad.clickUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.clickUrl));
                // NEW_TASK lets startActivity work even when the request's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ad.getContext().startActivity(intent);
            }
            // The click is reported even when no target was set, but an exception in any open
            // skips it through the catch.
            if (ad.adListener != null) {
                ad.adListener.onAdClick();
            }
        } catch (Throwable ignore) {
        }
    }
}
