/*
 * Loads TT feed ads and exposes them as native ads, reporting each step to an AdSession. doLoad
 * waits for TT SDK initialization, and loadAd then requests up to three feed ads at the stored
 * size. The listener wraps each non-null TTFeedAd in a TtNativeAdData that shares the logo,
 * session id, privacy info and reporter. It applies the VIP and price-threshold checks to the
 * first ad's eCPM before passing the list to notifyAdsLoaded. destroy drops the loader, and loadAd
 * stops early once the state is 5.
 */
package com.ixtavio.mobad.tt;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.welrera.ads.LogHelper;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.ErrorCodes;
import com.ixtavio.mobad.ad.nativead.AdImage;
import com.ixtavio.mobad.ad.nativead.AdImageImpl;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.base.BaseNativeAd;
import com.ixtavio.mobad.tt.report.TtEventParams;
import com.ixtavio.mobad.tt.sdk.TtAdLoader;
import com.ixtavio.mobad.tt.sdk.TtInitParams;
import com.ixtavio.mobad.tt.sdk.TtSdkState;
import com.ixtavio.mobad.util.task.ConditionWaiter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class TtNativeAd extends BaseNativeAd {
    private Context context;
    private AdSession reporter;
    private String appId;
    private String codeId;
    private TtAdLoader feedLoader;
    private int width;
    private int height;
    private PrivacySettings privacy;
    private AdImage logo;

    /**
     * The parameters give height before width; they are stored in the matching fields and later
     * passed as width then height to setImageAcceptedSize. The logo uses tag when it is non-empty,
     * or a fixed default image otherwise.
     */
    public TtNativeAd(Context context, String appId, String codeId, TtAdLoader feedLoader, int height, int width, String tag, NativeAdvanceAdParams adInfo, PrivacySettings privacy, AdSession reporter) {
        super(adInfo);
        this.context = context;
        this.reporter = reporter;
        this.appId = appId;
        this.codeId = codeId;
        this.feedLoader = feedLoader;
        this.width = width;
        this.height = height;
        this.logo = new AdImageImpl(TextUtils.isEmpty(tag) ? "https://images.example/union/adlogo/tt.png" : tag, "");
        this.privacy = privacy;
    }

    /**
     * Mirrors the interstitial flow with type 4 for the request report and VIP check; it returns
     * true at once, and results arrive through notifyAdsLoaded or notifyLoadError.
     */
    @Override
    public boolean doLoad(final String sessionId) {
        reporter.freezeReportInfo();
        // Wait until the TT SDK is initialized, then load
        ConditionWaiter.waitThenRun(600, 10, new ConditionWaiter.Condition() {
                    @Override
                    public boolean isReady() {
                        return TtSdkState.isInitialized(reporter, TtInitParams.create(appId, codeId));
                    }

                    @Override
                    public boolean isCancelled() {
                        // state 5: destroyed
                        return TtNativeAd.this.getState() == 5;
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        loadAd(sessionId);
                        reporter.createTask(context, appId, 4);
                    }
                },
                true);
        return true;
    }

    private void loadAd(final String sessionId) {
        // destroy sets feedLoader to null, so returning here once the state is 5 keeps a load
        // started after the wait from calling into the loader.
        if (getState() == 5) {
            LogTool.debug("TTNativeAd", "load but has destroy");
            return;
        }
        if (!TtSdkState.isInitialized(reporter, TtInitParams.create(appId, codeId))) {
            reporter.reportReqFail(appId, sessionId, -20001, 0, (String) null);
            notifyLoadError(-1, "tt error not init");
            return;
        }
        // The request asks for up to three ads; the accepted image size is the width and height
        // given to the constructor.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .setAdCount(3)
                .build();
        final long startTime = SystemClock.elapsedRealtime();
        feedLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, final String message) {
                LogHelper.logPrefixed("TTNativeAd onError msg=", message, "TTNativeAd");
                reporter.reportReqFail(appId, sessionId, code, SystemClock.elapsedRealtime() - startTime, (String) null);
                final int errorCode = TtErrorConverter.convert(code);
                // Listeners receive the mapped code, but the TT message is passed through without
                // a prefix.
                notifyLoadError(errorCode, message);
            }

            @Override
            public void onFeedAdLoad(final List<TTFeedAd> list) {
                LogTool.debug("TTNativeAd", "TTNativeAd onFeedAdLoad");
                // VIP is checked before any ad is wrapped, so an enabled flag discards the whole
                // list.
                if (reporter.checkControl(4)) {
                    reporter.reportReqFail(appId, sessionId, -1, SystemClock.elapsedRealtime() - startTime, (String) null);
                    reporter.reportEvent("event_vip_exercise", TtEventParams.create(appId));
                    notifyLoadError(-1, ErrorCodes.getMessage(-1));
                    LogTool.info("TTNativeAd", "vip is enable");
                    return;
                }

                // ads stays null when list is null, and null entries are skipped, so the result
                // may be shorter than list or even empty.
                ArrayList<NativeAdData> ads = null;
                if (list != null) {
                    ads = new ArrayList<NativeAdData>();
                    for (TTFeedAd data : list) {
                        if (data != null) {
                            ads.add(new TtNativeAdData(data, appId, logo, sessionId, privacy.getPrivacyInfo(), reporter));
                        }
                    }
                }
                // Reject the ads when their price is below the bidding threshold
                long lowestPrice = reporter.getECPMThreshold();
                // Only the first ad's eCPM counts. Example: with a threshold of 200, a first ad at
                // 150 fails; a null or empty list prices at 0, so any positive threshold fails it.
                if (lowestPrice > 0L && lowestPrice > priceOf(ads)) {
                    HashMap<String, String> reportExtra = new HashMap<>();
                    reportExtra.put("isBiddingSucWithThreshold", String.valueOf(false));
                    reporter.reportReqFail(appId, sessionId, -1, SystemClock.elapsedRealtime() - startTime, reportExtra);
                    notifyLoadError(-1, ErrorCodes.getMessage(-1));
                    LogTool.info("TTNativeAd", "price is lower than threshold");
                    return;
                }
                reporter.reportReqSuccess(appId, sessionId, priceOf(ads), SystemClock.elapsedRealtime() - startTime);
                notifyAdsLoaded(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return true;
                    }
                }, ads);
            }
        });
    }

    /**
     * Returns the first wrapped ad's eCPM, or 0 when the list is null or empty, so a missing price
     * never passes a positive threshold.
     */
    private int priceOf(List<NativeAdData> ads) {
        if (ads == null || ads.size() <= 0) {
            return 0;
        } else {
            return ads.get(0).getEcpm();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the loader is what the state-5 guard in loadAd protects against.
        this.feedLoader = null;
    }
}
