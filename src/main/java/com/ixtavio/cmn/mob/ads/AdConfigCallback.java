/*
 * Handles a fetched ad configuration by parsing the JSON, updating the shared AdConfig's enabled
 * flag and delay, filling one of its two ad queues, and passing the queue's next item to the
 * matching AdConfig load method. The adType decides which queue is used. Outside loop mode,
 * several item types are stripped first, and the queue is refilled from a second string if that
 * leaves it empty. Each failure, including a parse error, sends status 3 to the callback when one
 * exists and makes a reportResult call carrying the adType.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;
import com.welrera.ads.TextFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

class AdConfigCallback implements AdConfig.ConfigCallback {
    // 外部类引用
    final AdConfig settings;
    /**
     * Last-resort config string, used when the response gives no usable one.
     */
    final String fallbackId;
    final String adType;
    final AdCallback callback;
    final Activity activity;
    final AdCallback nativeCallback;
    /**
     * Passed unchanged to every load call below.
     */
    final long startTime;

    AdConfigCallback(AdConfig settings, String fallbackId, String adType, AdCallback callback,
                     Activity activity, AdCallback nativeCallback, long startTime) {
        this.settings = settings;
        this.fallbackId = fallbackId;
        this.adType = adType;
        this.callback = callback;
        this.activity = activity;
        this.nativeCallback = nativeCallback;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(String configJson) {
        try {
            // An empty body becomes an exception, so it takes the same catch path as malformed
            // JSON and is reported together with the raw body.
            if (TextUtils.isEmpty(configJson)) {
                throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            JSONObject obj = new JSONObject(configJson);

            int requestFlag = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            int delayTime = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));

            String primaryConfig = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The default is the current flag, so a response without this key leaves
            // settings.enabled as it was; with the key present, only the value 1 enables.
            int enableFlag = obj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), settings.enabled ? 1 : 0);
            AdConfig.setFlag(settings, enableFlag == 1);

            String bkConfig = obj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When the backup entry is empty, primaryConfig is parsed first and fallbackId is kept
            // for the refill; otherwise the backup is parsed first and primaryConfig is kept for
            // the refill. Example: primary "A" and backup "" give active "A" and final fallbackId;
            // primary "A" and backup "B" give active "B" and final "A".
            String finalConfig = TextUtils.isEmpty(bkConfig) ? fallbackId : primaryConfig;
            String activeConfig = TextUtils.isEmpty(bkConfig) ? primaryConfig : bkConfig;
            // If both entries are empty, the fallback id is parsed instead, so nothing is parsed
            // only when fallbackId is empty too.
            if (TextUtils.isEmpty(activeConfig)) {
                activeConfig = fallbackId;
            }
            AdConfig.setDelay(settings, delayTime);

            AdQueue queue = settings.primaryQueue;
            // Only an adType equal to this fixed key selects secondaryQueue; any other value,
            // including null, keeps primaryQueue.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(adType)) {
                queue = settings.secondaryQueue;
            }

            if (!TextUtils.isEmpty(activeConfig)) {
                queue.parseConfig(activeConfig);
            }
            // Outside loop mode, types 10, 3, 5, 2 and 8 are removed; if that leaves nothing,
            // finalConfig is parsed into the same queue.
            if (!settings.isLoopMode()) {
                queue.removeByType(10);
                queue.removeByType(3);
                queue.removeByType(5);
                queue.removeByType(2);
                queue.removeByType(8);
                if (((ArrayList) queue.getAllItems()).size() <= 0) {
                    queue.parseConfig(finalConfig);
                }
            }
            AdQueue.AdItem adItem = queue.nextItem();
            // A requestFlag of 0 or an empty queue ends the request here; reportResult is skipped
            // when the flag is 0, so only the no-item case is reported.
            if (requestFlag == 0 || adItem == null) {
                if (callback != null) {
                    settings.notifyStatus(callback, 3);
                }
                if (requestFlag != 0) {
                    settings.reportResult(activity, "", "", "", adType, -1, 3, -1,
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
            // Wraps this callback for the native, splash and play paths; the other paths receive
            // callback or nativeCallback directly.
            CompletionCallback completion = new CompletionCallback(this);
            String cfgJson = queue.getConfig();
            // Type 4 is opened in either mode. Every other type needs loop mode, and without it
            // only status 3 is sent.
            switch (adItem.type) {
                case 4:
                    settings.openAd(activity, adItem.adId, cfgJson, callback,
                            adItem.floorPrice, startTime);
                    return;
                default:
                    if (!settings.isLoopMode()) {
                        if (callback == null) {
                            return;
                        }
                        settings.notifyStatus(callback, 3);
                        return;
                    }
                    switch (adItem.type) {
                        case 2:
                            settings.loadNativeAd(activity, adItem.adId, cfgJson, completion,
                                    adItem.floorPrice, startTime);
                            return;
                        case 3:
                            // An ecpm of -1 becomes the boolean argument of startAd.
                            settings.startAd(activity, adItem.adId, cfgJson,
                                    adItem.ecpm == -1, nativeCallback, adItem.floorPrice, startTime);
                            return;
                        case 5:
                            settings.loadRewardAd(activity, adItem.adId, cfgJson,
                                    callback, true, adItem.floorPrice, startTime);
                            return;
                        case 8:
                            settings.loadSplashAd(activity, adItem.adId, cfgJson, completion,
                                    adItem.floorPrice, startTime);
                            return;
                        case 10:
                            settings.playAd(activity, adItem.adId, completion, adItem.floorPrice);
                            return;
                        default:
                            if (callback == null) {
                                return;
                            }
                            settings.notifyStatus(callback, 3);
                            return;
                    }
            }
        } catch (Throwable t) {
            // Throwable is caught here, so exceptions thrown by the load calls above also end up
            // in this path. The report text combines the message with the raw response.
            if (callback != null) {
                settings.notifyStatus(callback, 3);
            }
            String errMsg = TextFormatter.format(new byte[]{}, new byte[]{},
                    new StringBuilder().append(t.getMessage()), configJson);
            settings.reportResult(activity, "", "", "", adType, -1, 3, -1, errMsg);
        }
    }
}
