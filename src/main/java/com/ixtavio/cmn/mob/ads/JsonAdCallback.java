/*
 * Turns a JSON ad-config response into a single ad load. It reads a status, slot, name and key
 * from the response and maps the key to an app id through the controller. It then parses the
 * chosen name into the controller's ad queue. If the next item is of type 9, it is loaded with the
 * requested width, height and duration. Every other outcome, including empty input and parse
 * errors, ends with status 3 on the callback.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class JsonAdCallback implements AdConfig.ConfigCallback {
    public final KsAdController adController;
    public final Activity activity;
    public final AdCallback callback;
    public final int duration;
    public final int height;
    public final String placementId;
    public final int width;

    public JsonAdCallback(KsAdController adController, AdCallback callback, Activity activity, String placementId, int width, int height, int duration) {
        this.adController = adController;
        this.callback = callback;
        this.activity = activity;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    @Override
    public void onResponse(String response) {
        try {
            // An empty response is reported as a failure before any parsing is attempted.
            if (TextUtils.isEmpty(response)) {
                this.adController.notifyCallback(this.callback, 3);
                this.adController.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                return;
            }
            JSONObject jObj = new JSONObject(response);
            int status = jObj.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String slot = jObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String appName = jObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String newKey = jObj.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When the response has no key, the placement id itself becomes the key, provided it
            // contains a particular decoded substring.
            if (TextUtils.isEmpty(newKey) && !TextUtils.isEmpty(this.placementId) && this.placementId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                newKey = this.placementId;
            }
            String appId = KsAdController.lookupMappedValue(this.adController, KsAdSDK.getAppId(), newKey);
            // A mapped app id overrides the name from the response, and the placement id is used
            // when both are empty, so parseConfig receives a non-empty value whenever placementId
            // is non-empty.
            if (!TextUtils.isEmpty(appId)) {
                appName = appId;
            }
            if (TextUtils.isEmpty(appName)) {
                appName = this.placementId;
            }
            this.adController.adQueue.parseConfig(appName);
            AdQueue.AdItem adItem = this.adController.adQueue.nextItem();
            // A zero status or a missing item fails the callback, but only the case of a non-zero
            // status with no item is also reported.
            if (status == 0 || adItem == null) {
                this.adController.notifyCallback(this.callback, 3);
                if (status != 0) {
                    this.adController.reportEvent(this.activity, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), "", 3, StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
                    return;
                }
                return;
            }
            // The item's floor price is set to the queue's highest price before loading.
            adItem.floorPrice = this.adController.adQueue.getMaxPrice();
            if (adItem.type == 9) {
                // For type 9, the item's ecpm value and the activity are passed to ScaledSizeCache
                // before the sized load starts.
                ScaledSizeCache.updateScaledSize(this.activity, adItem.ecpm);
                this.adController.loadAdWithSize(this.activity, adItem.adId, appName, this.callback, slot, this.width, this.height, this.duration, null);
                return;
            }
            // Items of any type other than 9 are not loaded here and count as a failure.
            this.adController.notifyCallback(this.callback, 3);
        } catch (Throwable th) {
            // Malformed JSON, or any exception thrown while loading, also ends as status 3, with
            // no report.
            this.adController.notifyCallback(this.callback, 3);
        }
    }
}
