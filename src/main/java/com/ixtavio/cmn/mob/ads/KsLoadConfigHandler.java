/*
 * Handles the remote answer for a Kuaishou ad load. It parses a switch, an interval, flags, a slot
 * config and keys from the JSON, lets a per-app mapped value override the slot config, and refills
 * the controller's queue. It then starts the show path matching the first queued item's type.
 * Failures end in notifyCallback(listener, 3): an empty answer, a zero switch, an empty queue, an
 * unknown type or any thrown error. Failures other than a zero switch or an unknown type also
 * report an event carrying the raw answer or the error message.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class KsLoadConfigHandler implements AdConfig.ConfigCallback {
    public final KsAdController manager;
    public final AdCallback listener;
    public final Activity activity;
    /**
     * The requested slot id. It serves as the slot config when the answer supplies none, and as
     * the debug key when it contains a decoded marker.
     */
    public final String posId;
    public final AdCallback fallbackListener;
    public final AdCallback errorListener;

    @Override
    public void onResponse(String json) {
        try {
            if (TextUtils.isEmpty(json)) {
                this.manager.notifyCallback(this.listener, 3);
                this.manager.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
                return;
            }
            JSONObject obj = new JSONObject(json);
            // optInt gives 0 for a missing or non-numeric key, so an absent switch counts as off.
            int sw = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int interval = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int flags = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String remoteConfig = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String mappedKey = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String debugKey = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // With no debug key in the answer, the slot id becomes the key only if it contains the
            // decoded marker.
            if (TextUtils.isEmpty(debugKey) && !TextUtils.isEmpty(this.posId)
                    && this.posId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                debugKey = this.posId;
            }
            // A non-empty value looked up by the SDK's app id and the debug key replaces the
            // config from the answer.
            String mapped = KsAdController.lookupMappedValue(this.manager, KsAdSDK.getAppId(), debugKey);
            if (!TextUtils.isEmpty(mapped)) {
                remoteConfig = mapped;
            }
            // The config is chosen in this order: mapped value, then the answer's config, then
            // posId. For example, an empty answer field with no mapping yields posId itself.
            String activeConfig = TextUtils.isEmpty(remoteConfig) ? this.posId : remoteConfig;
            // Interval and flags are written to the controller before the queue is parsed, even
            // when no ad ends up shown.
            this.manager.interval = interval;
            this.manager.flags = flags;
            this.manager.queue.parseConfig(activeConfig);
            AdQueue.AdItem item = this.manager.queue.nextItem();
            // The item type picks the show path: 2 is simple, 3 passes weight and floor price, 4
            // is express, and 5 uses fallback. Any other code fails with 3.
            if (sw != 0 && item != null) {
                switch (item.type) {
                    case 2:
                        this.manager.showAdSimple(this.activity, item.adId, activeConfig, this.errorListener, mappedKey, false, null);
                        break;
                    case 3:
                        this.manager.showAd(this.activity, item.adId, activeConfig, this.fallbackListener, mappedKey, item.weight, false, null, item.floorPrice);
                        break;
                    case 4:
                        this.manager.showExpress(this.activity, item.adId, activeConfig, this.listener, mappedKey);
                        break;
                    case 5:
                        this.manager.loadWithFallback(this.activity, item.adId, activeConfig, this.listener, mappedKey, false, null);
                        break;
                    default:
                        this.manager.notifyCallback(this.listener, 3);
                        break;
                }
                // Returning here keeps a started show from being followed by the failure notice
                // below.
                return;
            }
            this.manager.notifyCallback(this.listener, 3);
            // A switched-off config fails without a report; only a switched-on config with no
            // queued item is reported.
            if (sw != 0) {
                this.manager.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + json);
            }
        } catch (Throwable e2) {
            // Throwable is caught, so JSON errors and anything thrown inside a show call both end
            // here and report the message.
            this.manager.notifyCallback(this.listener, 3);
            this.manager.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, e2.getMessage());
        }
    }

    public KsLoadConfigHandler(KsAdController controller,
                        AdCallback adCallback,
                        Activity activity,
                        String posId,
                        AdCallback fallbackListener,
                        AdCallback errorListener) {
        this.manager = controller;
        this.listener = adCallback;
        this.activity = activity;
        this.posId = posId;
        this.fallbackListener = fallbackListener;
        this.errorListener = errorListener;
    }
}
