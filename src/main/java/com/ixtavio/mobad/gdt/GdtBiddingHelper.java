/*
 * Bidding for GDT splash ads: the price is the ad's eCPM, and win and loss are passed on to the
 * ad. Every method accepts a null ad (no loader yet, or destroyed), which has no price.
 */
package com.ixtavio.mobad.gdt;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.pi.IBidding;

public class GdtBiddingHelper {
    public static int getPrice(SplashAD ad) {
        return ad != null ? ad.getECPM() : -1;
    }

    public static int getEcpm(GdtSplashAd splashAd, SplashAD ad) {
        return getPrice(ad);
    }

    public static void notifyLoss(int reason, SplashAD ad) {
        if (ad != null) {
            ad.sendLossNotification(0, reason, null);
        }
    }

    public static void notifyWin(IBidding bidding) {
        if (bidding != null) {
            bidding.sendWinNotification(bidding.getECPM());
        }
    }
}
