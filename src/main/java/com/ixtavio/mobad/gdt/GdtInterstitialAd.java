/*
 * The GDT interstitial ad that GdtAdCreator hands to the ad SDK; the SDK asks
 * nothing of it beyond its creation.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.session.AdSession;

public class GdtInterstitialAd implements InterstitialAd2 {
    public GdtInterstitialAd(Activity activity, String gdtAppId, String slotId, String posId, int expireMillis, InterstitialAdListener listener, AdSession session, InterstitialAdParams params) {
    }
}
