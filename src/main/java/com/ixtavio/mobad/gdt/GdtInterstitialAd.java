/*
 * The GDT interstitial ad that GdtAdCreator hands to the ad SDK: load asks the GDT SDK for an ad
 * of the position, showAd puts a loaded one over the activity unless it has expired, and each SDK
 * callback is reported to the session, then told to the listener.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.ixtavio.mobad.ad.interstitial.InterstitialAd2;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdParams;
import com.ixtavio.mobad.ad.session.AdSession;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAd implements InterstitialAd2 {
    private final Activity activity;
    private final String slotId;
    private final String posId;
    /**
     * This is how long, in elapsedRealtime milliseconds, a received ad may wait before showAd
     * refuses it.
     */
    private final int expireMillis;
    private final InterstitialAdListener listener;
    private final AdSession session;
    private UnifiedInterstitialAD ad;
    /**
     * A value of 0 means no showable ad. It is set on receive and cleared by load and by showAd.
     */
    private long loadedTime;
    /**
     * clicked is reset on each exposure, so that only the first click after an exposure is
     * reported as the first one.
     */
    private boolean clicked;

    /**
     * gdtAppId and params are not kept.
     */
    public GdtInterstitialAd(Activity activity, String gdtAppId, String slotId, String posId, int expireMillis, InterstitialAdListener listener, AdSession session, InterstitialAdParams params) {
        this.activity = activity;
        this.slotId = slotId;
        this.posId = posId;
        this.expireMillis = expireMillis;
        this.listener = listener;
        this.session = session;
    }

    @Override
    public boolean load(final String requestId) {
        // Each load freezes the session's report info and applies the privacy settings before the
        // GDT request is made.
        session.freezeReportInfo();
        PrivacyController.update(session);
        final long startTime = SystemClock.elapsedRealtime();
        // Clearing this stops the previous ad from being shown while the new request is pending.
        loadedTime = 0;
        ad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                loadedTime = SystemClock.elapsedRealtime();
                // The session gets the ad's eCPM and the load cost. For example, a start at 2000
                // and a receive at 2600 give 600.
                session.reportReqSuccess(slotId, requestId, ad.getECPM(), loadedTime - startTime);
                listener.onAdReady();
            }

            @Override
            public void onNoAD(AdError adError) {
                session.reportReqFail(slotId, requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - startTime, AdUtils.parseErrorDetail(adError.getErrorCode(), adError.getErrorMsg()));
                // The listener receives the mapped code and a message such as "gdt,code:-1 ,msg:no
                // ad", while the session receives AdUtils' parsed detail.
                listener.onAdFailed(BidCodeMapper.toErrorCode(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                clicked = false;
                session.reportExpose(slotId, requestId, true, null);
                listener.onAdShow();
            }

            @Override
            public void onADClicked() {
                // Only the first click after an exposure is reported with the first-click flag set
                // to true.
                session.reportClick(slotId, requestId, "", !clicked, null);
                clicked = true;
                listener.onAdClick();
            }

            @Override
            public void onADClosed() {
                session.reportAction(slotId, requestId);
                listener.onAdClose();
            }
        });
        ad.loadAD();
        return true;
    }

    /** Shows a loaded ad once, at most expireMillis after it arrived. */
    @Override
    public boolean showAd(Activity host) {
        // For example, with expireMillis 30000 and an ad received at 10000, a call at 45000 gives
        // 35000 > 30000 and fails, while a call at exactly 40000 still shows.
        if (ad == null || loadedTime == 0 || SystemClock.elapsedRealtime() - loadedTime > expireMillis) {
            return false;
        }
        // This is cleared before showing, so a second call returns false until another ad is
        // received.
        loadedTime = 0;
        ad.show(host);
        return true;
    }

    @Override
    public void destroy() {
        // After this, showAd returns false because ad is null.
        ad = null;
    }
}
