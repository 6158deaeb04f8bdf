/*
 * The GDT template native ad that GdtAdCreator hands to the ad SDK: load asks the GDT SDK for one
 * template ad of the position and has it rendered, showAd puts the rendered view in the SDK's
 * container, and each SDK callback is reported to the session, then told to the listener.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.ixtavio.mobad.ad.nativead.NativeTemplateAd;
import com.ixtavio.mobad.ad.nativead.NativeTemplateListener;
import com.ixtavio.mobad.ad.nativead.TemplateType;
import com.ixtavio.mobad.ad.session.AdSession;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeTemplateAd implements NativeTemplateAd {
    private final Context context;
    private final String slotId;
    private final String posId;
    private final NativeTemplateListener listener;
    private final AdSession session;
    /**
     * adView holds the first loaded view. rendered becomes true only once that view has rendered,
     * and showAd depends on it.
     */
    private NativeExpressADView adView;
    private boolean rendered;
    private boolean clicked;

    /**
     * templateType and gdtAppId are not kept.
     */
    public GdtNativeTemplateAd(Context context, TemplateType templateType, String gdtAppId, String slotId, String posId, NativeTemplateListener listener, AdSession session) {
        this.context = context;
        this.slotId = slotId;
        this.posId = posId;
        this.listener = listener;
        this.session = session;
    }

    @Override
    public boolean load(final String requestId) {
        session.freezeReportInfo();
        PrivacyController.update(session);
        final long startTime = SystemClock.elapsedRealtime();
        // Clearing this makes showAd fail until the new ad has rendered.
        rendered = false;
        // The ad is requested at full container width, with its height decided by the template.
        new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (views == null || views.isEmpty()) {
                    // An empty result goes through onNoAD with code -1, so the session and the
                    // listener see the same failure path as an SDK error.
                    onNoAD(new AdError(-1, "no ad"));
                    return;
                }
                // Only the first view is used, and readiness waits for its render callback instead
                // of the load.
                adView = views.get(0);
                adView.render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
                rendered = true;
                // No eCPM is read for template ads, so the session gets -1.
                session.reportReqSuccess(slotId, requestId, -1, SystemClock.elapsedRealtime() - startTime);
                listener.onAdReady();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                // A render failure becomes code -1 with "render fail". The listener then gets the
                // message "gdt,code:-1 ,msg:render fail".
                onNoAD(new AdError(-1, "render fail"));
            }

            @Override
            public void onNoAD(AdError adError) {
                session.reportReqFail(slotId, requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - startTime, AdUtils.parseErrorDetail(adError.getErrorCode(), adError.getErrorMsg()));
                listener.onAdFailed(BidCodeMapper.toErrorCode(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                // The first click after each exposure is reported as the first click. The
                // transport info is built from the view that the SDK passes in.
                clicked = false;
                session.reportExpose(slotId, requestId, true, AdUtils.buildTransportInfo(view));
                listener.onAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                session.reportClick(slotId, requestId, "", !clicked, AdUtils.buildTransportInfo(view));
                clicked = true;
                listener.onAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // Closing reports an action to the session before the listener's onAdClose.
                session.reportAction(slotId, requestId);
                listener.onAdClose();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }
        }).loadAD(1);
        return true;
    }

    /** Puts the rendered ad in the container, in place of what it held. */
    @Override
    public boolean showAd(ViewGroup container) {
        if (!rendered || container == null) {
            return false;
        }
        // The container's previous children are removed first. adView must not already have
        // another parent, or addView throws.
        container.removeAllViews();
        container.addView(adView);
        return true;
    }

    @Override
    public void destroy() {
        // The GDT view is destroyed and the flag is cleared, so showAd returns false until the
        // next render.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        rendered = false;
    }
}
