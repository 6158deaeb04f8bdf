/*
 * Banner ad that hands loading to one of two delegates, a style card or a default banner, chosen
 * once from the requested size. The inner AdListener receives the delegate's callbacks and turns
 * them into session reports and BaseAd notifications. The RelativeLayout container is what callers
 * display, and it receives the delegate's view only after a load passes the VIP and price checks.
 * loadAd refreshes privacy, records the start time, starts the delegate and reports the request.
 * The results then arrive through AdListener.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtavio.cmn.an.hardware.screen.ScreenUtils;
import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.mobad.ad.ErrorCodes;
import com.ixtavio.mobad.ad.banner.BannerAdListener;
import com.ixtavio.mobad.ad.banner.BannerAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.base.BaseAd;
import com.ixtavio.mobad.core.AdTracker;
import com.ixtavio.mobad.core.manager.AdManagerHolder;
import com.ixtavio.mobad.core.util.TaskExecutor;
import com.ixtavio.mobad.common.utils.ViewUtils;
import com.ixtavio.mobad.gdt.event.EventParamBuilder;

import java.util.HashMap;

public class GdtBannerAd extends BaseAd {

    private String loadData;

    private BannerDelegate delegate;

    private RelativeLayout container;

    private final int bannerWidth;

    private String slotId;

    /**
     * clicked and exposed are reset on each accepted load, so the first click and exposure report
     * of each ad carries true as its first-time flag.
     */
    private volatile boolean clicked = false;

    private volatile boolean exposed = false;

    private AdSession session;

    private Context context;

    /**
     * Set by loadAd; onLoaded subtracts it from the current elapsed time when reporting a filtered
     * response.
     */
    private long loadStartTime;

    /**
     * Set by setClickArea, reset to 0 by every loadAd and sent with each click report.
     */
    private int clickArea;

    /**
     * Exact width-to-height quotient that isStyleCardSize compares against to choose the style
     * card delegate.
     */
    private float styleCardRatio = 2.9285715f;

    private boolean styleCard;

    private CardStyle cardStyle;

    /**
     * Callback sink handed to the delegate; each method reports to the session first and then
     * notifies the BaseAd listener.
     */
    public class AdListener {
        public AdListener() {
        }

        public void onLoaded(String posId, String requestId, long costTime) {
            // The VIP check runs before the price check. When isVip(2) is true, the ad is reported
            // as filtered and the load fails with -1 even though the delegate loaded it.
            if (GdtBannerAd.this.session.checkControl(2)) {
                GdtBannerAd.this.session.reportReqFail(GdtBannerAd.this.slotId, requestId, -1, SystemClock.elapsedRealtime() - GdtBannerAd.this.loadStartTime, (String) null);
                GdtBannerAd.this.session.reportEvent("event_vip_exercise", EventParamBuilder.build(GdtBannerAd.this.slotId));
                GdtBannerAd.this.notifyLoadFailed(-1, ErrorCodes.getMessage(-1));
                LogTool.verbose("GDTBannerAd", "vip is enable");
                return;
            }
            long threshold = GdtBannerAd.this.session.getECPMThreshold();
            // A threshold of zero or less disables filtering; otherwise the eCPM must reach it.
            // With threshold 500, an eCPM of 600 is shown, while 400 is filtered and fails with
            // -1.
            if (threshold <= 0 || threshold <= GdtBannerAd.this.getEcpm()) {
                // Removes the previous ad's view, so the container holds only one delegate view at
                // a time.
                if (GdtBannerAd.this.container.getChildCount() > 0) {
                    GdtBannerAd.this.container.removeAllViews();
                }
                GdtBannerAd.this.container.addView(GdtBannerAd.this.delegate.getView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                GdtBannerAd.this.clicked = false;
                GdtBannerAd.this.exposed = false;
                GdtBannerAd.this.session.reportReqSuccess(posId, requestId, GdtBannerAd.this.getEcpm(), costTime);
                GdtBannerAd.this.notifyLoaded();
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("isBiddingSucWithThreshold", String.valueOf(false));
            GdtBannerAd.this.session.reportReqFail(GdtBannerAd.this.slotId, requestId, -1, SystemClock.elapsedRealtime() - GdtBannerAd.this.loadStartTime, hashMap);
            GdtBannerAd.this.notifyLoadFailed(-1, ErrorCodes.getMessage(-1));
            LogTool.verbose("GDTBannerAd", "price is lower than threshold");
        }

        public void onExpose(String posId, String requestId) {
            // !exposed is true only for the first exposure since the last accepted load.
            GdtBannerAd.this.session.reportExpose(posId, requestId, !GdtBannerAd.this.exposed, ViewUtils.getViewState(GdtBannerAd.this.container), AdUtils.buildTransportInfo(GdtBannerAd.this.container));
            GdtBannerAd.this.exposed = true;
            GdtBannerAd.this.notifyExposed();
        }

        public void onClick(String posId, String requestId) {
            GdtBannerAd.this.session.reportClick(posId, requestId, "", !GdtBannerAd.this.clicked, GdtBannerAd.this.clickArea, AdUtils.buildTransportInfo(GdtBannerAd.this.container));
            GdtBannerAd.this.clicked = true;
            GdtBannerAd.this.notifyClicked();
        }

        public void onClose(String posId, String requestId) {
            GdtBannerAd.this.session.reportAction(posId, requestId);
            if (GdtBannerAd.this.container != null) {
                GdtBannerAd.this.container.removeAllViews();
            }
            GdtBannerAd.this.notifyClosed();
        }

        public void onLoadFailed(String posId, String requestId, int code, long costTime, String msg) {
            // The session report gets the mapped code, while the listener gets the SDK's original
            // code and message.
            GdtBannerAd.this.session.reportReqFail(posId, requestId, BidCodeMapper.toErrorCode(code), costTime, AdUtils.parseErrorDetail(code, msg));
            onFail(code, msg);
        }

        public void onFail(int code, String msg) {
            GdtBannerAd.this.notifyLoadFailed(code, msg);
            LogTool.debug("GDTBannerAd", "GDTBannerAd onFail gdt,code: " + code + " msg " + msg + " code: " + AdUtils.parseErrorDetail(code, msg));
        }

        public boolean isDestroyed() {
            // State 5 is the same value that destroy checks before tearing down.
            return GdtBannerAd.this.getState() == 5;
        }
    }

    public enum CardStyle {
        DEFAULT_CARD(0),
        STYLE_CARD(1);
        
        public int code;

        private CardStyle(int code) {
            this.code = code;
        }
    }

    /**
     * Bidding results go to the delegate that made the request, since it holds the bid.
     */
    @Override
    public void sendLossNotification(int code, String reason, int price) {
        this.delegate.sendLossNotification(code, reason, price);
    }

    @Override
    public void sendWinNotification(int price) {
        this.delegate.sendWinNotification(price);
    }

    @Override
    public void setClickArea(int clickArea) {
        this.clickArea = clickArea;
    }

    public GdtBannerAd(Activity activity, String slotId, String appId, boolean autoPlay, BannerAdParams bannerAdParams, PrivacySettings privacySettings, BannerAdListener bannerAdListener, AdManagerHolder adManagerHolder, AdTracker adTracker, AdSession adSession) {
        super(bannerAdListener);
        // The application context backs the container and the style card delegate, while the
        // default delegate gets the activity itself.
        this.context = activity.getApplicationContext();
        this.session = adSession;
        this.slotId = slotId;
        // Screen width converted to dp, passed only to the default delegate.
        this.bannerWidth = ScreenUtils.pxToDp(this.context, ScreenUtils.getScreenWidth(this.context));
        this.container = new RelativeLayout(this.context);
        // Null params or a zero size skip the ratio test, so an unsized request always gets the
        // default card.
        if (bannerAdParams == null || bannerAdParams.height == 0 || bannerAdParams.width == 0 || !isStyleCardSize(bannerAdParams)) {
            this.cardStyle = CardStyle.DEFAULT_CARD;
        } else {
            this.cardStyle = CardStyle.STYLE_CARD;
            this.styleCard = true;
        }
        if (this.styleCard) {
            this.delegate = new StyleCardBannerDelegate(this.context, appId, privacySettings, slotId, adManagerHolder, adTracker, new AdListener(), this.session);
        } else {
            this.delegate = new DefaultBannerDelegate(activity, appId, autoPlay, slotId, bannerAdParams, this.bannerWidth, new AdListener(), this.session);
        }
    }

    @Override
    public void destroy() {
        if (getState() != 5) {
            // Teardown is posted to TaskExecutor, and the state is checked again inside because
            // destroy or another task may change it between posting and running.
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (GdtBannerAd.this.getState() != 5) {
                        GdtBannerAd.super.destroy();
                        if (GdtBannerAd.this.container != null) {
                            GdtBannerAd.this.container.removeAllViews();
                        }
                        if (GdtBannerAd.this.delegate != null) {
                            GdtBannerAd.this.delegate.destroy();
                        }
                    }
                }
            });
        }
    }

    @Override
    public View getAdView() {
        return this.container;
    }

    @Override
    public void notifyPrice(int price, int secondPrice) {
    }

    @Override
    public boolean loadAd(String loadData) {
        LogTool.debug("GDTBannerAd", "GDTBannerAd loadAd");
        this.loadData = loadData;
        this.session.freezeReportInfo();
        // Privacy is refreshed on every load, so settings changed since init reach GlobalSetting
        // before this request.
        PrivacyController.update(this.session);
        this.loadStartTime = SystemClock.elapsedRealtime();
        this.clickArea = 0;
        // Always returns true below; success or failure only arrives later through AdListener.
        this.delegate.load(this.loadData, this.loadStartTime);
        this.session.createTask(this.context, this.slotId, 2);
        return true;
    }

    @Override
    public int getEcpm() {
        // onLoaded's threshold check reads the price from whichever delegate was built.
        return this.delegate.getEcpm();
    }

    // whether the requested width/height matches the style card's ratio
    private boolean isStyleCardSize(BannerAdParams bannerAdParams) {
        // Compared with ==, so only a quotient that rounds to exactly the same float chooses the
        // style card; any nearby ratio falls back to the default card.
        return ((float) bannerAdParams.width) / bannerAdParams.height == this.styleCardRatio;
    }
}
