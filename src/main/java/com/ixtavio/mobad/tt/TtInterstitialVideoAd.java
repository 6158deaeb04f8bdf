/*
 * Loads and shows a TT full-screen video as an interstitial ad, and reports each step to an
 * AdSession. doLoad records the session and waits for TT SDK initialization. loadAd then builds an
 * AdSlot and requests the ad; its listener turns an error, a null ad, an enabled VIP flag or a
 * price under the threshold into a load failure. Otherwise it reports success and passes the ad to
 * postLoaded, which stores it in ttAd on the main looper. doShow, getPrice and the bidding
 * callbacks all act on that field once a load has succeeded.
 */
package com.ixtavio.mobad.tt;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.welrera.ads.LogHelper;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.ErrorCodes;
import com.ixtavio.mobad.ad.interstitial.FloatingAdParams;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.ad.stat.AdShowStat;
import com.ixtavio.mobad.base.BaseInterstitialVideoAd;
import com.ixtavio.mobad.tt.report.TtEventParams;
import com.ixtavio.mobad.tt.sdk.TtAdLoader;
import com.ixtavio.mobad.tt.sdk.TtInitParams;
import com.ixtavio.mobad.tt.sdk.TtSdkState;
import com.ixtavio.mobad.util.task.ConditionWaiter;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class TtInterstitialVideoAd extends BaseInterstitialVideoAd {

    private Context context;
    private String appId;
    private String codeId;
    private final boolean vertical;
    private TtAdLoader adLoader;
    private AdSession reporter;
    private TTFullScreenVideoAd ttAd;
    private Handler mainHandler;
    private FloatingAdParams adInfo;
    private int bidStatus;
    private String sessionId;
    private boolean done = false;

    /**
     * Only the application context is kept, so the object does not hold on to the activity passed
     * in; the handler is bound to the main looper.
     */
    public TtInterstitialVideoAd(Activity activity, String appId, String codeId, boolean vertical, int showInterval, TtAdLoader adLoader, FloatingAdParams adInfo, AdSession reporter) {
        super(showInterval, adInfo);
        this.context = activity.getApplicationContext();
        this.reporter = reporter;
        this.appId = appId;
        this.codeId = codeId;
        this.vertical = vertical;
        this.adLoader = adLoader;
        this.adInfo = adInfo;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * Setting ttAd and calling notifyLoaded happen in one task posted to the main thread, so ttAd
     * is already set when load listeners run and may call doShow or getPrice. The callable always
     * returns true, so the load is reported as ready.
     */
    private void postLoaded(final TTFullScreenVideoAd ad, final String sessionId) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ttAd = ad;
                notifyLoaded(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return Boolean.TRUE;
                    }
                });
            }
        });
    }

    private void loadAd(final String sessionId) {
        // Initialization is checked again on entry; if the SDK is not ready, this reports -20001
        // with zero elapsed time and fails without asking the loader for an ad.
        if (!TtSdkState.isInitialized(reporter, TtInitParams.create(appId, codeId))) {
            reporter.reportReqFail(appId, sessionId, -20001, 0, (String) null);
            notifyLoadFailed(-1, "tt error not init");
            return;
        }
        // Orientation is 1 when vertical and 2 otherwise, while the accepted image size stays 1080
        // by 1920 in both cases.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(vertical ? 1 : 2)
                .build();
        // Elapsed realtime is monotonic, so the durations each callback reports by subtracting
        // this start time are not affected by wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        adLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                LogHelper.logPrefixed("TTInterstitialVideoAd onError msg=", msg, "TTInterstitialVideoAd");
                // The raw TT code goes into the report, while listeners receive the code mapped by
                // TtErrorConverter.
                reporter.reportReqFail(appId, sessionId, code, SystemClock.elapsedRealtime() - startTime, (String) null);
                int errorCode = TtErrorConverter.convert(code);
                notifyLoadFailed(errorCode, "tt error:" + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                LogTool.debug("TTInterstitialVideoAd", "TTInterstitialVideoAd onFullScreenVideoAdLoad");
                if (ad == null) {
                    reporter.reportReqFail(appId, sessionId, -20000, SystemClock.elapsedRealtime() - startTime, (String) null);
                    notifyLoadFailed(-1, "tt error with null response");
                    return;
                }
                // The VIP check for type 3 runs before the price check: the ad is dropped,
                // reported as failed with -1, and a VIP event is sent.
                if (reporter.checkControl(3)) {
                    reporter.reportReqFail(appId, sessionId, -1, SystemClock.elapsedRealtime() - startTime, (String) null);
                    reporter.reportEvent("event_vip_exercise", TtEventParams.create(appId));
                    notifyLoadFailed(-1, ErrorCodes.getMessage(-1));
                    LogTool.info("TTInterstitialVideoAd", "vip is enable");
                    return;
                }
                // Reject the ad when its price is below the bidding threshold
                long lowestPrice = reporter.getECPMThreshold();
                // A threshold of zero or less turns the check off. Example: with a threshold of
                // 500, an ad priced 300 fails and is reported with isBiddingSucWithThreshold
                // false; an ad priced 500 passes because the comparison is strict.
                if (lowestPrice > 0L && lowestPrice > TtBiddingHelper.getPrice(ad)) {
                    HashMap<String, String> reportExtra = new HashMap<>();
                    reportExtra.put("isBiddingSucWithThreshold", String.valueOf(false));
                    reporter.reportReqFail(appId, sessionId, -1, SystemClock.elapsedRealtime() - startTime, reportExtra);
                    notifyLoadFailed(-1, ErrorCodes.getMessage(-1));
                    LogTool.info("TTInterstitialVideoAd", "price is lower than threshold");
                    return;
                }
                // The reported price comes from the same TtBiddingHelper call that getPrice later
                // applies to ttAd.
                reporter.reportReqSuccess(appId, sessionId, TtBiddingHelper.getPrice(ad), SystemClock.elapsedRealtime() - startTime);
                postLoaded(ad, sessionId);
            }

            // Caching callbacks only log; the ad counts as loaded as soon as
            // onFullScreenVideoAdLoad accepts it, not when the video is cached.
            @Override
            public void onFullScreenVideoCached() {
                LogTool.debug("TTInterstitialVideoAd", "TTInterstitialVideoAd onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                LogTool.debug("TTInterstitialVideoAd", "TTInterstitialVideoAd onFullScreenVideoCached");
            }
        });
    }

    @Override
    public void onBiddingLoss(int losePrice, String reason, int adnId) {
        // Only the losing price is forwarded to the ad held in ttAd; reason and adnId are not
        // passed on.
        TtBiddingHelper.sendLoss(ttAd, losePrice);
    }

    @Override
    public void onBiddingWin(int winnerPrice) {
        TtBiddingHelper.sendWin((TTClientBidding) this.ttAd);
    }

    @Override
    public void setBidStatus(int bidStatus) {
        this.bidStatus = bidStatus;
    }

    @Override
    public int getPrice() {
        return TtBiddingHelper.getPrice(ttAd);
    }

    @Override
    public void destroy() {
        // The ad reference is cleared after the base teardown, so later price or bidding calls no
        // longer see the loaded ad.
        super.destroy();
        this.ttAd = null;
        this.adInfo = null;
    }

    @Override
    public boolean doShow(Activity activity) {
        LogTool.debug("TTInterstitialVideoAd", "doShow()");
        AdShowStat.reportShow(reporter, appId, sessionId);

        if (activity == null) {
            LogTool.debug("TTInterstitialVideoAd", "doShow() but null activity");
            return false;
        }

        ttAd.showFullScreenVideoAd(activity);
        return true;
    }

    @Override
    public boolean doLoad(final String sessionId) {
        // The session id is kept for the show report in doShow, and bidStatus goes back to 0 for
        // each new load.
        this.sessionId = sessionId;
        reporter.freezeReportInfo();
        this.bidStatus = 0;
        // Wait until the TT SDK is initialized, then load
        ConditionWaiter.waitThenRun(600, 10, new ConditionWaiter.Condition() {
                    @Override
                    public boolean isReady() {
                        return TtSdkState.isInitialized(reporter, TtInitParams.create(appId, codeId));
                    }

                    @Override
                    public boolean isCancelled() {
                        // state 5: destroyed
                        return TtInterstitialVideoAd.this.getState() == 5;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd(sessionId);
                        reporter.createTask(context, appId, 3);
                    }
                },
                true);
        return true;
    }
}
