/*
 * Wraps a GDT splash ad behind the SplashAd2 interface, reporting each lifecycle step through an
 * AdSession and passing it on to the base class notifiers. loadAd creates the GdtSplashLoader
 * lazily, puts the media container into the root RelativeLayout that getAdView returns, and starts
 * the fetch, after which the SDK listener decides between success and failure. The
 * window-visibility listener is bound to the hidden skip view only after a successful load, so the
 * ad is shown in the media container the first time that view's window becomes visible. destroyAd
 * sets the destroyed flag that most callbacks check and drops the views and references.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.ErrorCodes;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.ad.splash.SplashAd2;
import com.ixtavio.mobad.ad.splash.SplashListener;
import com.ixtavio.mobad.ad.splash.SplashParams;
import com.ixtavio.mobad.base.BaseSplashAd;
import com.ixtavio.mobad.common.utils.ViewUtils;
import com.ixtavio.mobad.common.widget.WindowVisibleView;
import com.ixtavio.mobad.gdt.event.EventParamBuilder;
import com.ixtavio.mobad.gdt.loader.GdtSplashLoader;
import com.ixtavio.mobad.gdt.init.InitParamBuilder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GdtSplashAd extends BaseSplashAd implements SplashAd2 {
    private final String skipImageName = "opos_module_biz_ui_splash_skip_bn_img.png";
    private ViewGroup mediaContainer;
    private WindowVisibleView skipView;
    private RelativeLayout adContainer;
    private GdtSplashLoader splashAd;
    /**
     * These volatile flags are written in SDK callbacks and the visibility listener and read
     * across them; destroyed stops click, close, present and no-ad callbacks from acting after
     * destroyAd.
     */
    private volatile boolean destroyed = false;
    private SplashListener callback;
    private Context appContext;
    private String adId;
    private String posId;
    private String requestId;
    private int adType;
    private AdSession reporter;
    private long startTime;
    private volatile boolean loaded = false;
    /**
     * Set to false when the ad is presented and to true after a click, so reportClick gets true
     * only for the first click after each presentation.
     */
    private volatile boolean exposed = false;
    /**
     * Makes the visibility listener call showAd on the loader at most once per load; loadAd clears
     * it again.
     */
    private volatile boolean visibilityReported = false;
    private SplashParams adParams;
    // Shows the loaded GDT ad in the media container the first time the window becomes visible.
    private WindowVisibleView.OnWindowVisibleListener visibilityListener = new WindowVisibleView.OnWindowVisibleListener() {
        @Override
        public void onWindowVisible(boolean isVisible) {
            LogTool.debug("GDTSplashAd", "splash onWindowVisible" + isVisible);
            if (isVisible && GdtSplashAd.this.splashAd != null && GdtSplashAd.this.mediaContainer != null && !GdtSplashAd.this.visibilityReported) {
                GdtSplashAd.this.visibilityReported = true;
                GdtSplashAd.this.splashAd.showAd(GdtSplashAd.this.mediaContainer);
            }
        }
    };

    /**
     * Only the application context is kept, for the loader, while the views are built from the
     * given context; the loader itself is created in loadAd.
     */
    public GdtSplashAd(Context context, String requestId, String adId, String posId, SplashParams adParams, SplashListener l, AdSession reporter) {
        super(l);
        this.appContext = context.getApplicationContext();
        this.reporter = reporter;
        this.adId = adId;
        this.posId = posId;
        this.adContainer = new RelativeLayout(context);
        this.skipView = new WindowVisibleView(context);
        this.mediaContainer = new FrameLayout(context);
        this.adParams = adParams;
        this.callback = l;
    }


    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void notifyLoss(int code, String reason, int price) {
        // fetchSplashAd returns null once destroyAd has cleared the loader, so the helper can
        // receive null here.
        GdtBiddingHelper.notifyLoss(code, this.fetchSplashAd());
    }

    @Override
    public int getEcpm() {
        return GdtBiddingHelper.getEcpm(this, this.fetchSplashAd());
    }

    @Override
    public View getAdView() {
        // This is the view callers place on screen; it is null after destroyAd.
        return this.adContainer;
    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public boolean loadAd(String policyStr) {
        this.reporter.freezeReportInfo();
        PrivacyController.update(this.reporter);
        // Each load resets adType to 0, so only a setAdType call made after loadAd is what
        // reportShow later sees.
        this.adType = 0;
        this.createAdHolder();
        // The fetch runs only when the loader exists, but true is returned either way; failures
        // arrive later through notifyError.
        if (this.mediaContainer != null && this.splashAd != null) {
            // The policy string becomes the request id used in every report for this load.
            this.requestId = policyStr;
            // The media container is placed in the view tree before fetchAd, so it is already
            // attached when the visibility listener later shows the ad into it.
            this.showAd(this.mediaContainer);
            // startTime is the base for the elapsed times in the load success and failure reports.
            this.startTime = SystemClock.elapsedRealtime();
            this.splashAd.fetchAd();
            // Clearing this flag lets the first visibility event of this load show the ad.
            this.visibilityReported = false;
        }

        return true;
    }

    @Override
    public void attachActivity(Activity activity) {
    }

    @Override
    public void notifyWin(int price) {
        GdtBiddingHelper.notifyWin(this.fetchSplashAd());
    }

    @Override
    public void destroyAd() {
        LogTool.debug("GDTSplashAd", "destroyAd");
        // clearContainers must run before adContainer is nulled so its children are still removed;
        // nulling visibilityListener after unbinding keeps bindSkipView from attaching it again.
        super.destroyAd();
        this.destroyed = true;
        this.clearContainers();
        this.splashAd = null;
        this.adContainer = null;
        this.callback = null;
        this.unbindSkipView();
        this.visibilityListener = null;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * The loader is built once and reused by later loads; the timeout from adParams is narrowed to
     * int.
     */
    private void createAdHolder() {
        if (this.splashAd == null) {
            this.splashAd = new GdtSplashLoader(this.appContext, this.posId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onADClicked");
                    if (!GdtSplashAd.this.destroyed) {
                        GdtSplashAd.this.reporter.reportClick(GdtSplashAd.this.adId, GdtSplashAd.this.requestId, "", !GdtSplashAd.this.exposed, ViewUtils.getViewState(GdtSplashAd.this.mediaContainer), AdUtils.buildTransportInfo(GdtSplashAd.this.adContainer));
                        GdtSplashAd.this.exposed = true;
                        GdtSplashAd.this.notifyClick();
                    }
                }

                @Override
                public void onADDismissed() {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onADDismissed");
                    if (!GdtSplashAd.this.destroyed) {
                        GdtSplashAd.this.reporter.reportAction(GdtSplashAd.this.adId, GdtSplashAd.this.requestId);
                        GdtSplashAd.this.notifyClose();
                        // Unbinding stops later visibility events from calling showAd after the ad
                        // is closed.
                        GdtSplashAd.this.unbindSkipView();
                    }
                }

                @Override
                public void onADExposure() {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onADExposure:");
                }

                @Override
                public void onADLoaded(long l) {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onADLoaded:" + l);
                    // When this check passes, a loaded ad is turned into a failure with code -1
                    // plus an extra event, so no price check happens and the skip view is never
                    // bound.
                    if (GdtSplashAd.this.reporter.checkControl(1)) {
                        GdtSplashAd.this.reporter.reportReqFail(GdtSplashAd.this.adId, GdtSplashAd.this.requestId, -1, SystemClock.elapsedRealtime() - GdtSplashAd.this.startTime, (String) null);
                        GdtSplashAd.this.reporter.reportEvent("event_vip_exercise", EventParamBuilder.build(GdtSplashAd.this.adId));
                        GdtSplashAd.this.notifyError(-1, ErrorCodes.getMessage(-1));
                        LogTool.info("GDTSplashAd", "vip is enable");
                    } else {
                        long thresholdPrice = GdtSplashAd.this.reporter.getECPMThreshold();
                        // The price is fetched only when a threshold is set; otherwise it stays -1
                        // and the check below fails because the threshold is not positive. With
                        // threshold 500 and price 300 the load is reported as failed with
                        // isBiddingSucWithThreshold false; with threshold 0 it succeeds.
                        long price = thresholdPrice > 0L ? GdtBiddingHelper.getPrice(GdtSplashAd.this.fetchSplashAd()) : -1L;
                        if (thresholdPrice > 0L && thresholdPrice > price) {
                            Map<String, String> extra = new HashMap<>();
                            extra.put("isBiddingSucWithThreshold", String.valueOf(false));
                            GdtSplashAd.this.reporter.reportReqFail(GdtSplashAd.this.adId, GdtSplashAd.this.requestId, -1, SystemClock.elapsedRealtime() - GdtSplashAd.this.startTime, extra);
                            GdtSplashAd.this.notifyError(-1, ErrorCodes.getMessage(-1));
                            LogTool.info("GDTSplashAd", "price is lower than threshold");
                        } else {
                            GdtSplashAd.this.reporter.reportReqSuccess(GdtSplashAd.this.adId, GdtSplashAd.this.requestId != null ? GdtSplashAd.this.requestId : "", GdtBiddingHelper.getPrice(GdtSplashAd.this.fetchSplashAd()), SystemClock.elapsedRealtime() - GdtSplashAd.this.startTime);
                            // This is the only place the listener is bound, so the ad is shown
                            // only after a load that passed both checks.
                            GdtSplashAd.this.bindSkipView();
                            GdtSplashAd.this.notifyLoaded();
                        }
                    }

                }

                @Override
                public void onADPresent() {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onADPresent");
                    if (!GdtSplashAd.this.destroyed) {
                        GdtSplashAd.this.exposed = false;
                        GdtSplashAd.this.reporter.reportExpose(GdtSplashAd.this.adId, GdtSplashAd.this.requestId, true, GdtSplashAd.this.adType, AdUtils.buildTransportInfo(GdtSplashAd.this.adContainer));
                        GdtSplashAd.this.notifyShow("");
                    }
                }

                @Override
                public void onADTick(long l) {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onADTick:" + l);
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogTool.debug("GDTSplashAd", "GDTSplashAd onNoAD msg=" + adError.getErrorMsg());
                    if (!GdtSplashAd.this.destroyed) {
                        // The raw SDK code goes into the report together with its parsed detail,
                        // while listeners get a code mapped by BidCodeMapper and a message holding
                        // the raw code and text.
                        GdtSplashAd.this.reporter.reportReqFail(GdtSplashAd.this.adId, GdtSplashAd.this.requestId != null ? GdtSplashAd.this.requestId : "", adError.getErrorCode(), SystemClock.elapsedRealtime() - GdtSplashAd.this.startTime, AdUtils.parseErrorDetail(adError.getErrorCode(), adError.getErrorMsg()));
                        GdtSplashAd.this.notifyError(BidCodeMapper.toErrorCode(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
                    }
                }
            }, (int) this.adParams.timeout, this.reporter, InitParamBuilder.build(this.adId, this.posId));
        }
    }

    /**
     * Called both before views are added again and from destroyAd; the null checks let it run
     * after the containers are dropped.
     */
    private void clearContainers() {
        if (this.adContainer != null) {
            this.adContainer.removeAllViews();
        }

        if (this.mediaContainer != null) {
            this.mediaContainer.removeAllViews();
        }
    }

    private void showAd(View view) {
        if (!this.destroyed) {
            if (this.adContainer != null && view != null) {
                this.clearContainers();
                // Anchored above view id 1.
                RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mediaParams.addRule(RelativeLayout.ABOVE, 1);
                this.adContainer.addView(view, mediaParams);
                // A view can have only one parent and addView throws otherwise, so the skip view
                // is detached from any earlier parent first.
                if (this.skipView.getParent() != null) {
                    ((ViewGroup) this.skipView.getParent()).removeView(this.skipView);
                }

                // Zero-sized view, only used to observe window visibility.
                this.adContainer.addView(this.skipView, 0, 0);
            }
        }
    }

    /**
     * Does nothing after destroyAd, because visibilityListener is null by then.
     */
    private void bindSkipView() {
        if (this.skipView != null && this.visibilityListener != null) {
            this.skipView.setOnWindowVisibleListener(this.visibilityListener);
        }

    }

    private void unbindSkipView() {
        if (this.skipView != null) {
            this.skipView.setOnWindowVisibleListener(null);
        }

    }

    /**
     * Returns null when there is no loader, so the bidding helpers can receive null.
     */
    private SplashAD fetchSplashAd() {
        return this.splashAd != null ? this.splashAd.getSplashAD() : null;
    }
}
