/*
 * Carries out a ClosableAdHolder's click. Depending on which holder fields are filled, it launches
 * a mini-program, opens a deep link, sends a view intent to a url or opens an in-app web page, and
 * then calls the holder's listener. Any exception inside the try ends the run silently and also
 * skips the click report.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Objects;

public class ClosableAdClickRunnable implements Runnable {

   public final ClosableAdHolder request;

  @Override
  public void run() {
     ClosableAdHolder adView = this.request;
     // A null holder throws here, outside the try, so that case is not swallowed.
     Objects.requireNonNull(adView);
     try {
            // The mini-program is chosen whenever ctaText and actionText are both filled, whatever
            // the other fields hold.
            if (!TextUtils.isEmpty(adView.ctaText) && !TextUtils.isEmpty(adView.actionText)) {
              WxMiniProgramLauncher.launchMiniProgram(adView.getContext(), adView.ctaText, adView.actionText, adView.imageUrl);
          } else {
              // An empty brandName leads to the deep link or url path; a filled one is opened as a
              // view intent in compact mode, or as an in-app web page otherwise.
              if (TextUtils.isEmpty(adView.brandName)) {
                  NoopBoolListener deepLinkListener;
                 if (!TextUtils.isEmpty(adView.deepLink)) {
                     deepLinkListener = new NoopBoolListener(adView);
                     // titleText goes in as the loader's package-name argument and expireTime as
                     // its delay before the callback.
                     FileCacheLoader.preload(adView.getContext(), adView.deepLink, adView.titleText, adView.expireTime, deepLinkListener);
                 } else {
                     // descText is the url; when it is empty, a url is built from a decoded prefix
                     // plus titleText, and when both are empty nothing opens.
                     String finalUrl = adView.descText;
                     if (TextUtils.isEmpty(finalUrl)) {
                        if (!TextUtils.isEmpty(adView.titleText)) {
                            finalUrl = StringDecoder.decode(new byte[]{}, new byte[]{}) + adView.titleText;
                        }
                     }

                     if (!TextUtils.isEmpty(finalUrl)) {
                       Uri uri = Uri.parse(finalUrl);
                       Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
                       if (!TextUtils.isEmpty(adView.packageName)) {
                         // The intent is limited to that package only when one is given.
                         intent.setPackage(adView.packageName);
                     }

                       // Started from the holder's own context, with no flags added in this
                       // branch.
                       adView.getContext().startActivity(intent);
                  }
                 }
             } else if (adView.isCompact) {
                  Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(adView.brandName));
                  // SINGLE_TOP keeps an instance already on top from being stacked a second time.
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                  adView.getContext().startActivity(intent);
             } else {
               WebPageFrame.openWebPage(adView.getContext(), adView.brandName);
          }
         }
            OwnAdViewListener rawListener = adView.adListener;
            if (rawListener != null) {
             rawListener.onAdClick();
         }
      } catch (Throwable ignored) {}

  }

  public ClosableAdClickRunnable(ClosableAdHolder request) {
     this.request = request;
  }
}
