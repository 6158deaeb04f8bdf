/*
 * The GDT rewarded video ad that GdtAdCreator hands to the ad SDK: load asks the GDT SDK for a
 * video of the position, showAd plays a loaded one over the activity unless it has expired, and
 * each SDK callback is reported to the session, then told to the listener.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.mobad.ad.reward.RewardVideoAd2;
import com.ixtavio.mobad.ad.reward.RewardVideoListener;
import com.ixtavio.mobad.ad.session.AdSession;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * loadedTime is 0 while there is no playable video. It is set on load, and cleared by load and by
 * showAd.
 */
public class GdtRewardVideoAd implements RewardVideoAd2 {
    private final Context context;
    private final String slotId;
    private final String posId;
    private final int expireMillis;
    private final RewardVideoListener listener;
    private final AdSession session;
    private RewardVideoAD ad;
    private long loadedTime;
    private boolean clicked;

    /**
     * gdtAppId is not kept.
     */
    public GdtRewardVideoAd(Context context, String gdtAppId, String slotId, String posId, int expireMillis, RewardVideoListener listener, AdSession session) {
        // The application context is held, so the ad object does not keep an activity alive.
        this.context = context.getApplicationContext();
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
        // Clearing this stops an older video from being played while the new request is pending.
        loadedTime = 0;
        // A new RewardVideoAD replaces any previous one on each load.
        ad = new RewardVideoAD(context, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                loadedTime = SystemClock.elapsedRealtime();
                // The session gets the video's eCPM and the load cost. For example, a start at
                // 5000 and a load at 5800 give 800.
                session.reportReqSuccess(slotId, requestId, ad.getECPM(), loadedTime - startTime);
                listener.onAdReady();
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                // Each exposure resets the click flag, so that the first click after it is
                // reported as the first one.
                clicked = false;
                session.reportExpose(slotId, requestId, true, null);
                listener.onAdShow();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward map is not passed on, and the listener is only told that a reward
                // happened.
                listener.onReward();
            }

            @Override
            public void onADClick() {
                session.reportClick(slotId, requestId, "", !clicked, null);
                clicked = true;
                listener.onAdClick();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                session.reportAction(slotId, requestId);
                listener.onAdClose();
            }

            @Override
            public void onError(AdError adError) {
                // Every onError is reported as a request failure, with the cost measured from the
                // start of the load, whenever the error arrives.
                session.reportReqFail(slotId, requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - startTime, AdUtils.parseErrorDetail(adError.getErrorCode(), adError.getErrorMsg()));
                listener.onAdFailed(BidCodeMapper.toErrorCode(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
            }
        });
        ad.loadAD();
        return true;
    }

    /** Plays a loaded video once, at most expireMillis after it arrived. */
    @Override
    public boolean showAd(Activity activity) {
        // For example, with expireMillis 60000 and a load at 1000, a call at 70000 gives 69000 >
        // 60000 and fails.
        if (ad == null || loadedTime == 0 || SystemClock.elapsedRealtime() - loadedTime > expireMillis) {
            return false;
        }
        // This is cleared before playing, so each loaded video can be shown only once.
        loadedTime = 0;
        ad.showAD(activity);
        return true;
    }

    @Override
    public void destroy() {
        // After this, showAd returns false because ad is null.
        ad = null;
    }
}
