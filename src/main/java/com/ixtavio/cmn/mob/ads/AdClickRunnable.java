package com.ixtavio.cmn.mob.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AdClickRunnable implements Runnable {

    public final AdBannerView adInfo;

    public AdClickRunnable(AdBannerView adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(adInfo.appPackage) && !TextUtils.isEmpty(adInfo.appUrl)) {
                WxMiniProgramLauncher.launchMiniProgram(adInfo.getContext(), adInfo.appPackage, adInfo.appUrl, adInfo.extra);

            } else if (!TextUtils.isEmpty(adInfo.clickUrl)) {
                if (adInfo.openInBrowser) {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    intent.setData(Uri.parse(adInfo.clickUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    adInfo.getContext().startActivity(intent);

                } else {
                    WebPageFrame.openWebPage(adInfo.getContext(), adInfo.clickUrl);
                }

            } else if (!TextUtils.isEmpty(adInfo.deepLink)) {
                FileCacheLoader.preload(adInfo.getContext(), adInfo.deepLink, adInfo.buttonText, adInfo.duration, new NoOpCallback(adInfo));

            } else {
                String landingUrl = adInfo.landingUrl;
                if (TextUtils.isEmpty(landingUrl) && !TextUtils.isEmpty(adInfo.buttonText)) {
                    landingUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + adInfo.buttonText;
                }
                if (!TextUtils.isEmpty(landingUrl)) {
                    Uri uri = Uri.parse(landingUrl);
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                    if (!TextUtils.isEmpty(adInfo.trackingId)) {
                        intent.setPackage(adInfo.trackingId);
                    }
                    adInfo.getContext().startActivity(intent);
                }

            }

            if (adInfo.listener != null) {
                adInfo.listener.onAdClick();
            }
        } catch (Throwable ignore) {
        }
    }
}
