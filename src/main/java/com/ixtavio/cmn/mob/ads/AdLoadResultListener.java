/*
 * Handles the result of a native ad load for one position id and decides how to present the ad. A
 * failure, an empty list, an invalid ad or any thrown error notifies the shared callback with
 * status 3 and reports the result. For a valid first ad, it takes the action type, icon and title
 * through AdBridge, then falls back to the button text, compliance info and ad title. It then
 * tries a native-ad display, then a splash activity, and otherwise adds an inline view to the
 * shared container.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.oppo.oppo.AppUtils;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.welrera.ads.TextFormatter;
import com.ixtavio.mobad.activity.OppoSplashActivityNew;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import java.util.List;

public class AdLoadResultListener implements INativeAdvanceLoadListener {
    /**
     * Gives access to the settings, callback, activity, container and showSplash flag used by
     * every path below.
     */
    public final NativeAdvanceLoadCallback outer;
    public String posId;
    /**
     * A value of -1 means not yet known and triggers the button-text fallback.
     */
    public int actionType = -1;
    public String appName = "";
    public String title = "";
    public String iconUrl = "";
    /**
     * Set only through setReady and not read in this class.
     */
    public boolean ready = false;

    @Override
    public void onAdFailed(int code, String message) { // 请求失败
        outer.settings.notifyStatus(outer.callback, 3);
        // The error code and message are merged by TextFormatter into the report's last argument.
        outer.settings.reportResult(outer.activity, posId, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 14, 3, -1, TextFormatter.format(new byte[]{}, new byte[]{}, new StringBuilder().append(code), message));
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        // A null or empty list is reported the same way as a failed load.
        if (list == null || list.size() <= 0) {
            outer.settings.notifyStatus(outer.callback, 3);
            outer.settings.reportResult(outer.activity, posId, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 14, 3, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Only the first ad is used, and it is stored in lastAdData before the validity check, so
        // an invalid ad is stored too.
        INativeAdvanceData data = list.get(0);
        outer.settings.lastAdData = data;
        try {
            if (data == null || !data.isAdValid()) {
                outer.settings.notifyStatus(outer.callback, 3);
                String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                outer.settings.reportResult(outer.activity, posId, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 14, 3, -1, message);
                return;
            }

            // Either conversion may return null, which leaves actionType at -1 and appName empty,
            // so both fallbacks below run.
            AdItemData itemData = AdBridge.toAdItemData(data);
            if (itemData != null) {
                MaterialData materialData = AdBridge.toMaterialData(itemData);
                if (materialData != null) {
                    actionType = AdBridge.getMaterialType(materialData);
                    iconUrl = AdBridge.getMaterialUrl(materialData);
                    title = AdBridge.getMaterialTitle(materialData);
                    // appName is the title, then a decoded separator, then the action type number.
                    appName = title + StringDecoder.decode(new byte[]{}, new byte[]{}) + actionType;
                }
            }

            // Fall back to guessing the action type from the button text
            if (actionType == -1) {
                String text = data.getClickBnText();
                // An empty button text leaves actionType at -1 for the rest of the method.
                if (!TextUtils.isEmpty(text)) {
                    if (text.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || text.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Text containing either decoded substring gives type 2, and any other
                        // non-empty text gives 0.
                        actionType = 2;
                    } else {
                        actionType = 0;
                    }
                }
            }
            if (TextUtils.isEmpty(appName)) {
                INativeAdvanceComplianceInfo complianceInfo = data.getComplianceInfo();
                if (complianceInfo != null) {
                    // The compliance name may be empty, in which case the ad title is used.
                    appName = complianceInfo.getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    appName = data.getTitle();
                }
                // title keeps the bare name, and only appName gets the separator and type suffix.
                title = appName;
                appName += StringDecoder.decode(new byte[]{}, new byte[]{}) + actionType;
            }

            // showNativeAd runs only when placement 14 is enabled, and a true result ends the
            // method after reporting.
            if (outer.settings.isPlacementEnabled(14) && outer.settings.showNativeAd(outer.activity, posId, appName, iconUrl, actionType)) {
                AdConfig.notifyAdStatus(outer.settings, outer.callback, 3);
                outer.settings.reportResult(outer.activity, posId, appName, iconUrl, StringDecoder.decode(new byte[]{}, new byte[]{}), 14, 3, -1, StringDecoder.decode(new byte[]{}, new byte[]{}) + actionType);
                return;
            }

            if (outer.settings.isSplashEnabled() && !outer.showSplash) {
                Intent intent = new Intent(outer.activity, OppoSplashActivityNew.class);
                // The callback, ad data and position id go through static fields, not through the
                // intent, and are set before the activity starts.
                OppoSplashActivityNew.sAdCallback = outer.callback;
                OppoSplashActivityNew.mRespons = data;
                OppoSplashActivityNew.mPosId = posId;
                outer.activity.startActivity(intent);
                // Passing 0, 0 turns off the transition animation.
                outer.activity.overridePendingTransition(0, 0);
                return;
            }

            data.setInteractListener(new InteractListener(this));
            // Template 1 is used for a short appName and template 5 otherwise.
            int templetId = outer.settings.isShortTitle(appName) ? 1 : 5;
            View view = new NativeSplashAdView(outer.activity, templetId);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            ((NativeSplashAdView) view).bindData(data, new NativeAdListener(this));

            // showFloatAd runs only when fallback is enabled for 14.
            boolean floated = outer.settings.isFallbackEnabled(14) && outer.settings.showFloatAd(outer.activity, posId, appName, iconUrl, actionType);
            boolean preloaded = outer.settings.isPreloaded(14);
            if (!floated) {
                outer.settings.markShown(14);
            }
            // corner and corner2 stay -1 unless the ad did not float and splash is enabled.
            boolean cornerVisible = !floated && outer.settings.isNativeEnabled(14);
            int corner = -1, corner2 = -1;
            if (!floated && outer.settings.isSplashEnabled() && cornerVisible) {
                corner = 14;
            }
            if (!floated && outer.settings.isSplashEnabled() && preloaded) {
                corner2 = 14;
            }
            // The primary slot passes the view twice, the secondary passes null, and if neither is
            // checked the view stays undecorated.
            if (outer.settings.isChecked(AdConfig.getPrimarySlot(outer.settings), 14)) {
                view = AdBridge.decorateView(view, view, Gravity.CENTER, corner, corner2);
            } else if (outer.settings.isChecked(AdConfig.getSecondarySlot(outer.settings), 14)) {
                view = AdBridge.decorateView(view, null, Gravity.CENTER, corner, corner2);
            }
            outer.container.addView(view, lp);
            AdConfig.recordView(outer.settings, view);
        } catch (Throwable exception) {
            outer.settings.notifyStatus(outer.callback, 3);
            outer.settings.reportResult(outer.activity, posId, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 14, 3, -1, AppUtils.getStackTrace(exception));
        }
    }

    public AdLoadResultListener(NativeAdvanceLoadCallback caller, String posId) {
        outer = caller;
        this.posId = posId;
    }

    /**
     * Returns its argument so callers can store and test the flag in one expression.
     */
    public static boolean setReady(AdLoadResultListener listener, boolean result) {
        listener.ready = result;
        return result;
    }
}
