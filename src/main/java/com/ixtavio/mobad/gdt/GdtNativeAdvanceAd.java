/*
 * Loads GDT native ads for one position and hands them to the ad SDK as native ad data, reporting
 * the outcome to its session. Each ad's eCPM is the GDT ad's own.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;
import android.os.SystemClock;

import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.base.BaseNativeAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GdtNativeAdvanceAd extends BaseNativeAd {
    private final Context context;
    private final String slotId;
    private final String posId;
    private final AdSession session;

    /**
     * gdtAppId, height, width, appName and privacySettings are not kept.
     */
    public GdtNativeAdvanceAd(Context context, String gdtAppId, String slotId, String posId, int height, int width, String appName, NativeAdvanceAdParams params, PrivacySettings privacySettings, AdSession session) {
        super(params);
        // The application context is held, so the loader does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.slotId = slotId;
        this.posId = posId;
        this.session = session;
    }

    @Override
    public boolean doLoad(final String requestId) {
        session.freezeReportInfo();
        PrivacyController.update(session);
        final long startTime = SystemClock.elapsedRealtime();
        // Each call creates a new loader that asks for a single ad.
        new NativeUnifiedAD(context, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                List<NativeAdData> ads = new ArrayList<>();
                for (final NativeUnifiedADData data : list) {
                    // Each wrapper reads the eCPM from its GDT ad whenever getEcpm is called, so
                    // nothing is copied at load time.
                    ads.add(new NativeAdData() {
                        @Override
                        public int getEcpm() {
                            return data.getECPM();
                        }
                    });
                }
                // An empty list is still reported as a success, with an eCPM of -1. Otherwise the
                // first ad's eCPM is used.
                session.reportReqSuccess(slotId, requestId, ads.isEmpty() ? -1 : ads.get(0).getEcpm(), SystemClock.elapsedRealtime() - startTime);
                notifyAdsLoaded(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return true;
                    }
                }, ads);
            }

            @Override
            public void onNoAD(AdError adError) {
                session.reportReqFail(slotId, requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - startTime, AdUtils.parseErrorDetail(adError.getErrorCode(), adError.getErrorMsg()));
                // The session receives AdUtils' parsed detail, while notifyLoadError receives the
                // mapped code and the "gdt,code:… ,msg:…" text.
                notifyLoadError(BidCodeMapper.toErrorCode(adError.getErrorCode()), "gdt,code:" + adError.getErrorCode() + " ,msg:" + adError.getErrorMsg());
            }
        }).loadData(1);
        // This runs right after the request is started, before its outcome is known.
        session.createTask(context, slotId, 4);
        // The result is true whatever happens to the request.
        return true;
    }
}
