/*
 * Receives the native ad load result, works out an ad id, material type, material path and key for
 * the first ad, and then either rejects the ad or shows it. A rejection (empty list, invalid ad,
 * duplicate or any exception) sends status 3 and reports with type 9. On success, the ad is stored
 * in the shared AdConfig, NativeAdInteractListener and AdViewClickListener are attached, and a
 * DraggableAdView is shown either in an AdPopup or in a floating view added to the activity's
 * decor view. NativeAdInteractListener later reads the fields written here.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.oppo.oppo.AppUtils;
import com.android.oppo.oppo.view.AdPopup;
import com.android.oppo.oppo.view.BaseFloatingView;
import com.android.oppo.oppo.view.DraggableAdView;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.ixtavio.mobad.model.data.AdItemData;
import com.ixtavio.mobad.model.data.MaterialData;

import java.util.List;
import java.util.Map;

class NativeAdLoadListener implements INativeAdvanceLoadListener {
    final AdLoadCallback loadCallback; // 外部类引用
    final NativeAdvanceResult response;
    /**
     * Starts as the requested id and is replaced by the id from the info map when that id is
     * non-empty.
     */
    String adId;
    /**
     * Stays -1 until it is read from material data or derived from the button text.
     */
    int clickBtnType;
    /**
     * Built as a name plus a fixed separator plus clickBtnType; it is used for the duplicate check
     * and in reports.
     */
    String adKey;
    String appName;
    String materialPath;
    int adType;
    /**
     * Set on the first click by NativeAdInteractListener.
     */
    boolean clicked;

    NativeAdLoadListener(AdLoadCallback loadCallback, String adId, NativeAdvanceResult response) {
        this.loadCallback = loadCallback;
        this.response = response;
        this.adId = adId;
        this.clickBtnType = -1;
        this.adKey = "";
        this.appName = "";
        this.materialPath = "";
        this.adType = -1;
        this.clicked = false;
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> adList) {
        if (adList == null || adList.size() <= 0) {
            loadCallback.settings.notifyStatus(loadCallback.callback, 3);
            loadCallback.settings.reportResult(loadCallback.activity, adId, "", "", loadCallback.tag, 9, 3, -1,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        // Only the first ad is used; the rest of the list is ignored.
        INativeAdvanceData nativeAd = adList.get(0);
        try {
            if (nativeAd == null || !nativeAd.isAdValid()) {
                loadCallback.settings.notifyStatus(loadCallback.callback, 3);
                String invalidMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
                loadCallback.settings.reportResult(loadCallback.activity, adId, "", "", loadCallback.tag, 9, 3, -1, invalidMsg);
                return;
            }
            // The info map, when present, supplies adType, a replacement id and material data; any
            // missing piece keeps the value set in the constructor.
            Map<String, Object> infoMap = AdBridge.getObjectInfo(nativeAd);
            if (infoMap != null) {
                adType = AdBridge.getIntValue(infoMap);
                String reportId = AdBridge.getStringValue(infoMap);
                if (!TextUtils.isEmpty(reportId)) {
                    adId = reportId;
                }
                AdItemData itemData = AdBridge.getAdItemValue(infoMap);
                if (itemData != null) {
                    MaterialData material = AdBridge.toMaterialData(itemData);
                    if (material != null) {
                        clickBtnType = AdBridge.getMaterialType(material);
                        materialPath = AdBridge.getMaterialUrl(material);
                        appName = AdBridge.getMaterialDesc(material);
                        adKey = appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + clickBtnType;
                    }
                }
            }
            // This fallback applies when no material type was found. A button text containing
            // either of two fixed substrings gives 2, any other non-empty text gives 0, and an
            // empty text leaves -1.
            if (clickBtnType == -1) {
                String btnText = nativeAd.getClickBnText();
                if (!TextUtils.isEmpty(btnText)) {
                    if (btnText.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                            || btnText.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        clickBtnType = 2;
                    } else {
                        clickBtnType = 0;
                    }
                }
            }
            // Without a key from the material, the key comes from the compliance app name, or from
            // the title when that is empty; for example, title "X" with type 0 gives "X", the
            // separator, then "0".
            if (TextUtils.isEmpty(adKey)) {
                INativeAdvanceComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    adKey = complianceInfo.getAppName();
                }
                if (TextUtils.isEmpty(adKey)) {
                    adKey = nativeAd.getTitle();
                }
                appName = adKey;
                adKey = adKey + StringDecoder.decode(new byte[]{}, new byte[]{}) + clickBtnType;
            }
            // When type 9 is enabled and checkDuplicate returns true, the ad is dropped before
            // anything is stored; the report text ends with clickBtnType.
            if (loadCallback.settings.isTypeEnabled(9)
                    && loadCallback.settings.checkDuplicate(loadCallback.activity, adId, adKey, materialPath, clickBtnType)) {
                loadCallback.settings.notifyStatus(loadCallback.callback, 3);
                loadCallback.settings.reportResult(loadCallback.activity, adId, adKey, materialPath,
                        loadCallback.tag, 9, 3, -1,
                        StringDecoder.decode(new byte[]{}, new byte[]{}) + clickBtnType);
                return;
            }
            // From here on, the shared AdConfig holds this ad: the ready flag, its position id,
            // the ad object and, below, its view.
            loadCallback.settings.setAdReady(true);
            loadCallback.settings.currentPosId = response.posId;
            loadCallback.settings.currentAd = nativeAd;
            if (loadCallback.settings.adListener != null) {
                loadCallback.settings.adListener.onAdLoad(adId, adKey, materialPath, clickBtnType);
            }
            nativeAd.setInteractListener(new NativeAdInteractListener(this));
            DraggableAdView adView = new DraggableAdView(loadCallback.activity);
            adView.bindAd(nativeAd, new AdViewClickListener(this));
            loadCallback.settings.draggableAdView = adView;
            // When useFloating is set, an AdPopup is opened at the request's x and y. Otherwise,
            // the view is wrapped in a BaseFloatingView that uses it as drag listener, and the
            // wrapper is added directly to the decor view.
            if (loadCallback.settings.useFloating) {
                loadCallback.settings.adPopup = new AdPopup(loadCallback.activity, loadCallback.x, loadCallback.y);
                loadCallback.settings.adPopup.show(adView);
            } else {
                BaseFloatingView floatingRoot = new BaseFloatingView(loadCallback.activity, null);
                floatingRoot.addView(adView);
                floatingRoot.setDragListener(adView);
                ViewGroup decorView = (ViewGroup) loadCallback.activity.getWindow().getDecorView();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // A vertical margin of one fifth of the screen height is applied toward the chosen
                // edge; for example, a 2000px screen with TOP gives topMargin 400. CENTER_VERTICAL
                // gets no margin.
                if ((loadCallback.gravity & Gravity.TOP) == Gravity.TOP) {
                    layoutParams.topMargin = DisplayUtils.getScreenHeight(loadCallback.activity) / 5;
                } else if ((loadCallback.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    layoutParams.bottomMargin = DisplayUtils.getScreenHeight(loadCallback.activity) / 5;
                }
                // Only these six exact left/right combinations are honoured; anything else, such
                // as CENTER or TOP alone, falls back to top-right.
                if ((Gravity.TOP | Gravity.RIGHT) == loadCallback.gravity || (Gravity.CENTER_VERTICAL | Gravity.RIGHT) == loadCallback.gravity
                        || (Gravity.BOTTOM | Gravity.RIGHT) == loadCallback.gravity || (Gravity.TOP | Gravity.LEFT) == loadCallback.gravity
                        || (Gravity.CENTER_VERTICAL | Gravity.LEFT) == loadCallback.gravity || (Gravity.BOTTOM | Gravity.LEFT) == loadCallback.gravity) {
                    layoutParams.gravity = loadCallback.gravity;
                } else {
                    layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
                }
                decorView.addView(floatingRoot, layoutParams);
            }
        } catch (Throwable t) {
            // Any exception while the ad is checked or shown is reported with its stack trace;
            // values already written to AdConfig are left in place.
            loadCallback.settings.notifyStatus(loadCallback.callback, 3);
            loadCallback.settings.reportResult(loadCallback.activity, adId, "", "", loadCallback.tag, 9, 3, -1,
                    AppUtils.getStackTrace(t));
        }
    }

    @Override
    public void onAdFailed(int errorCode, String errorMsg) {
        loadCallback.settings.notifyStatus(loadCallback.callback, 3);
        // The report carries no key or material path, since no ad was received.
        loadCallback.settings.reportResult(loadCallback.activity, adId, "", "", loadCallback.tag, 9, 3, -1, errorMsg);
    }
}
