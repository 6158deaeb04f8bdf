/*
 * Handles a config response for a placement that shows its ad inside a given container. The switch
 * value, remote config string and lookup key are read from the JSON. The config string is then
 * chosen: a value mapped in AdSettings first, then the remote string, then posId. That string is
 * parsed into the controller's native config, and the next queued item is loaded with the method
 * matching its type. An empty response, a zero switch, a missing item, an unsupported type, or any
 * exception thrown by the loaders reports event 3, but only when a callback was given.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.android.oppo.oppo.AppUtils;
import com.welrera.ads.AdFacade;
import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class GdtFrameConfigHandler implements AdConfig.ConfigCallback {
    public final GdtAdController manager;
    public final AdCallback callback;
    public final String posId;
    public final Activity activity;
    public final ViewGroup container;

    @Override
    public void onResponse(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json + "");
                int sw = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String remoteConfig = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String mappedKey = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the response has no key and posId contains the decoded marker, posId itself
                // becomes the lookup key. Otherwise the response key is used, even when it is
                // empty.
                String debugKey = TextUtils.isEmpty(mappedKey) && !TextUtils.isEmpty(this.posId)
                        && this.posId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? this.posId : mappedKey;
                String mapped = GdtAdController.lookupMappedValue(this.manager,
                        AdSettings.configValue, debugKey);
                // Precedence example: mapped "A" with remote "B" gives "A". An empty mapped value
                // with remote "B" gives "B". Both empty falls back to posId.
                String activeConfig = !TextUtils.isEmpty(mapped) ? mapped : remoteConfig;
                if (TextUtils.isEmpty(activeConfig)) {
                    activeConfig = this.posId;
                }
                this.manager.nativeConfig.parseConfig(activeConfig);
                AdQueue.AdItem item = this.manager.nativeConfig.nextItem();
                if (sw != 0 && item != null) {
                    boolean vip = AppUtils.isVip();
                    // The only case that skips the switch is a type-5 item while ads are enabled
                    // and the user is not VIP. A type-5 item in any other case enters the switch
                    // and hits the default.
                    if (!AdFacade.isAdEnabled() || vip || item.type != 5) {
                        switch (item.type) {
                            case 0:
                                this.manager.loadBanner(this.activity, item.adId, this.container, this.callback);
                                return;
                            case 1:
                                // The item's ecpm is passed as the default card height before the
                                // native load.
                                NativeAdCardView.setDefaultHeightDip(item.ecpm);
                                this.manager.loadNativeAd(this.activity, item.adId, activeConfig, this.container, this.callback);
                                return;
                            case 2:
                                // The third argument joins the ad id, a decoded separator and the
                                // type. For type 2 it ends with "2".
                                this.manager.loadDefaultInterstitial(this.activity, this.callback, item.adId + StringDecoder.decode(new byte[]{}, new byte[]{}) + item.type);
                                return;
                            case 8:
                                // The size ratio comes from the controller, based on the item's
                                // type and floor price.
                                this.manager.loadExpressAd(this.activity, item.adId, activeConfig, this.manager.getRatioFor(item.type, item.floorPrice), this.callback);
                                return;
                            // Covers types without a loader here, including type 5 when it reaches
                            // the switch.
                            default:
                                if (this.callback != null) {
                                    this.manager.notifyCallback(this.callback, 3);
                                }
                                return;
                        }
                    }
                    // Only a type-5 item with ads enabled and a non-VIP user gets here, so the
                    // flag passed is always false.
                    this.manager.loadInterstitialWithFlag(this.activity, item.adId, activeConfig, this.callback, vip);
                    return;
                }
                // Reached when the switch value is 0 or the queue has no item.
                if (this.callback != null) {
                    this.manager.notifyCallback(this.callback, 3);
                    return;
                }
                return;
            }
            if (this.callback != null) {
                this.manager.notifyCallback(this.callback, 3);
            }
        } catch (Throwable th) {
            // Exceptions from parsing, the lookup or any loader end here and are reported as event
            // 3.
            if (this.callback != null) {
                this.manager.notifyCallback(this.callback, 3);
            }
        }
    }

    public GdtFrameConfigHandler(GdtAdController manager, AdCallback callback, String posId, Activity activity, ViewGroup container) {
        this.manager = manager;
        this.callback = callback;
        this.posId = posId;
        this.activity = activity;
        this.container = container;
    }
}
