/*
 * Handles the JSON config response for one ad request. It reads a switch, a remote entry list and
 * a mapped key, then picks which entry-list string to use. It rebuilds the AdQueue on cacheHolder
 * when that string differs from the last one applied, then launches the queue's next item through
 * one of four AdInitializer launch methods, chosen by the item's type. Each failure path reports
 * code 3 to callback when callback is not null, including an empty response and any thrown error.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Queue state lives in cacheHolder.queue, so changes made here are seen by any other code holding
 * the same AdInitializer.
 */
public class AdRequestHandler implements AdConfig.ConfigCallback {
    public final AdInitializer cacheHolder;
    public final AdCallback callback;
    public final String posId;
    public final Activity activity;
    public final AdCallback listener;

    @Override
    public void onResponse(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json + "");
                // sw gates launching: when it is 0, no item is launched even if the queue yields
                // one. optInt returns 0 when the key is absent, so a missing switch counts as off.
                int sw = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String remoteConfig = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String mappedKey = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the response gives no mapped key but posId contains a fixed marker substring,
                // posId itself becomes the lookup key.
                String debugKey = TextUtils.isEmpty(mappedKey) && !TextUtils.isEmpty(this.posId)
                        && this.posId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        ? this.posId : mappedKey;
                String mapped = AdInitializer.lookupMappedValue(this.cacheHolder,
                        TtAdInitializer.defaultValue, debugKey);
                // Priority order is the value found by lookupMappedValue, then remoteConfig, then
                // posId. If all three are empty, the request fails with code 3.
                String activeConfig = !TextUtils.isEmpty(mapped) ? mapped : remoteConfig;
                if (TextUtils.isEmpty(activeConfig)) {
                    activeConfig = this.posId;
                }
                if (TextUtils.isEmpty(activeConfig)) {
                    if (this.callback != null) {
                        this.cacheHolder.notifyCallback(this.callback, 3);
                    }
                    return;
                }
                // Rebuild the queue only when the config string changed
                if (TextUtils.isEmpty(this.cacheHolder.queue.lastConfig)
                        || !this.cacheHolder.queue.lastConfig.equals(activeConfig)) {
                    ArrayList<AdQueue.AdItem> items = new ArrayList<>();
                    // The string is split into entries and each entry into fields, with parsed[0]
                    // as the ad id and parsed[1] parsed as an integer. An entry with fewer than
                    // two fields or a non-numeric second field throws, lands in the catch and
                    // reports 3, leaving lastConfig unchanged.
                    String[] entries = activeConfig.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (entries != null && entries.length > 0) {
                        for (String entry : entries) {
                            String[] parsed = entry.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            items.add(new AdQueue.AdItem(parsed[0], Integer.valueOf(parsed[1]).intValue()));
                        }
                        if (items.size() > 0) {
                            // lastConfig is set only after a parse that yields at least one item,
                            // so a failed parse keeps the old queue and is retried on the next
                            // response.
                            this.cacheHolder.queue.lastConfig = activeConfig;
                            this.cacheHolder.queue.replaceItems(items);
                        }
                    }
                }
                // nextItem may return null, and that case falls through to the failure path below.
                AdQueue.AdItem item = this.cacheHolder.queue.nextItem();
                if (sw != 0 && item != null) {
                    // Wraps listener: each result code is forwarded as is, and a code of 1 is
                    // followed by an extra code 6. Nothing is forwarded when listener is null.
                    AdCallback inner = new AdCallback() {
                        @Override
                        public void result(int code, String msg) {
                            if (AdRequestHandler.this.listener != null) {
                                AdRequestHandler.this.cacheHolder.notifyCallback(AdRequestHandler.this.listener, code);
                                if (1 == code) {
                                    AdRequestHandler.this.cacheHolder.notifyCallback(AdRequestHandler.this.listener, 6);
                                }
                            }
                        }
                    };
                    // Types 2 and 5 report to listener (type 2 through inner), type 4 reports to
                    // callback, and type 8 reports to listener and also passes the item's weight
                    // and floorPrice. Any other type reports 3 to callback.
                    switch (item.type) {
                        case 2:
                            this.cacheHolder.launchWithCallback(this.activity, item.adId, activeConfig, inner);
                            return;
                        case 4:
                            this.cacheHolder.launchSimple(this.activity, item.adId, activeConfig, this.callback);
                            return;
                        case 5:
                            this.cacheHolder.launchWithFlag(this.activity, item.adId, activeConfig, this.listener, true);
                            return;
                        case 8:
                            this.cacheHolder.launchAd(this.activity, item.adId, item.weight, this.listener, item.floorPrice);
                            return;
                        default:
                            if (this.callback != null) {
                                this.cacheHolder.notifyCallback(this.callback, 3);
                                return;
                            }
                            return;
                    }
                }
                // Reached when sw is 0 or when no item was available.
                if (this.callback != null) {
                    this.cacheHolder.notifyCallback(this.callback, 3);
                }
                // With the switch on but no item, reportEvent is also called with code 3, in
                // addition to notifying callback.
                if (sw != 0) {
                    this.cacheHolder.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                }
                return;
            }
            if (this.callback != null) {
                this.cacheHolder.notifyCallback(this.callback, 3);
            }
        } catch (Throwable th) {
            if (this.callback != null) {
                this.cacheHolder.notifyCallback(this.callback, 3);
            }
        }
    }

    public AdRequestHandler(AdInitializer adInitializer,
                     AdCallback adCallback,
                     String posId,
                     Activity activity,
                     AdCallback listener,
                     String str2,
                     int i) {
        this.cacheHolder = adInitializer;
        this.callback = adCallback;
        this.posId = posId;
        this.activity = activity;
        this.listener = listener;
    }
}
