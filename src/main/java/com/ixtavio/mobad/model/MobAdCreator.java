/*
 * The creator of the maker's own (mob) ads in its second version, built by AdSdkManager by
 * reflection with the session, the downgrade checker, the info getter and the error handler. Those
 * ads come from the maker's ad service through AdModel: init connects AdModel to the service with
 * the checker and the handler, and each native ad load sends one multi-ad request for the position
 * that carries the app id and this app's package; the outcome is reported to a copy of the session.
 * The other ad types are not offered.
 */
package com.ixtavio.mobad.model;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.ixtavio.mobad.InfoGetter;
import com.ixtavio.mobad.ad.AdCreatorContract;
import com.ixtavio.mobad.ad.SdkInitCallback;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAd2;
import com.ixtavio.mobad.ad.nativead.NativeAdvanceAdParams;
import com.ixtavio.mobad.ad.privacy.PrivacySettings;
import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.base.BaseNativeAd;
import com.ixtavio.mobad.core.AdData;
import com.ixtavio.mobad.core.AdRequest;
import com.ixtavio.mobad.core.MultiAdData;
import com.ixtavio.mobad.core.MultiAdResponse;
import com.ixtavio.process.bridge.filter.ServerFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class MobAdCreator extends AdCreatorContract.AdCreatorBase {
    public static int VERSION = 2;

    private final AdSession session;
    private final DowngradeChecker downgradeChecker;
    private final InfoGetter infoGetter;
    private final ErrorHandler errorHandler;
    private volatile String appId;

    public MobAdCreator(AdSession session, DowngradeChecker downgradeChecker, InfoGetter infoGetter, ErrorHandler errorHandler) {
        this.session = session;
        this.downgradeChecker = downgradeChecker;
        this.infoGetter = infoGetter;
        this.errorHandler = errorHandler;
    }

    /** Binds only to the maker's ad service. */
    @Override
    public void init(Context context, String appId, String appKey, String appName, boolean enabled, SdkInitCallback initCallback) {
        this.appId = appId;
        AdModel.getInstance().init(context, new Bundle(), new ServerFilter() {
            @Override
            public boolean accept(ComponentName server) {
                return PackageConstants.PACKAGE_NAME.equals(server.getPackageName());
            }
        }, downgradeChecker, errorHandler);
        if (initCallback != null) {
            initCallback.onInitSuccess();
        }
    }

    @Override
    public NativeAdvanceAd2 createNativeAdvanceAd(Context context, String slotId, String appId, int width, int height, NativeAdvanceAdParams params, PrivacySettings privacySettings) {
        return new MobNativeAd(context, slotId, appId, params, session.copy());
    }

    @Override
    public void release() {
        AdModel.getInstance().exit();
    }

    private class MobNativeAd extends BaseNativeAd {
        private final Context context;
        private final String slotId;
        private final String posId;
        private final AdSession adSession;

        MobNativeAd(Context context, String slotId, String posId, NativeAdvanceAdParams params, AdSession adSession) {
            super(params);
            this.context = context.getApplicationContext();
            this.slotId = slotId;
            this.posId = posId;
            this.adSession = adSession;
        }

        @Override
        public boolean doLoad(final String requestId) {
            adSession.freezeReportInfo();
            final long startTime = SystemClock.elapsedRealtime();
            AdModel.getInstance().loadAd(new AdRequest(appId, posId, infoGetter.getPackageName()), new AdLoadCallbacks.AdLoadListener() {
                @Override
                public void onFail(int code, String msg) {
                    adSession.reportReqFail(slotId, requestId, code, SystemClock.elapsedRealtime() - startTime, msg);
                    notifyLoadError(code, msg);
                }

                @Override
                public void onSuccess(MultiAdResponse response, MultiAdData adData) {
                    List<NativeAdData> ads = new ArrayList<>();
                    for (AdData ad : adData != null ? adData.getAdList() : new ArrayList<AdData>()) {
                        // the maker's own ads are not bid for, so they carry no price
                        ads.add(new NativeAdData() {
                            @Override
                            public int getEcpm() {
                                return -1;
                            }
                        });
                    }
                    adSession.reportReqSuccess(slotId, requestId, -1, SystemClock.elapsedRealtime() - startTime);
                    notifyAdsLoaded(new Callable<Boolean>() {
                        @Override
                        public Boolean call() {
                            return true;
                        }
                    }, ads);
                }
            });
            adSession.createTask(context, slotId, 4);
            return true;
        }
    }
}
