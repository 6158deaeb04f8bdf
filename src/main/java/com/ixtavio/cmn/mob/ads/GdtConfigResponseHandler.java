/*
 * Applies a JSON config response to the shared GdtAdController. Most fields are read with the
 * controller's current value as the fallback, so a missing key leaves that setting as it was. A
 * positive limit value is copied to both the banner and reward limiters. The config URL string
 * goes to the event tracker last. An empty response, or any failure while parsing or applying, is
 * swallowed; fields written before a failure keep their new values.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class GdtConfigResponseHandler implements AdConfig.ConfigCallback {
    public final GdtAdController config;

    public GdtConfigResponseHandler(GdtAdController config) {
        this.config = config;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject("" + response);

                // The default of 0 matters: a missing key or any value of 0 or below leaves both
                // limiters untouched, because of the positive check further down.
                int location = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                // JSON carries the flag as a number, so the current boolean becomes 1 or 0 as the
                // fallback. Only exactly 1 enables, so a value of 2 disables.
                GdtAdController.setEnabled(this.config, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.enabled ? 1 : 0) == 1);
                String configUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.config.gravity = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.gravity);
                this.config.extraParams = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.extraParams);
                this.config.sizeRatios = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.sizeRatios);
                this.config.delayMillis = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.delayMillis);
                this.config.reportUrl = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.reportUrl);
                this.config.lastBannerStatus = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.lastBannerStatus);
                this.config.lastErrorCode = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.lastErrorCode);
                this.config.proxyHost = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), this.config.proxyHost);
                if (location > 0) {
                    this.config.bannerLimiter.limit = location;
                    this.config.rewardLimiter.limit = location;
                }
                // This runs only after every other field is applied. A missing key still passes
                // the plain optString result to the tracker.
                this.config.eventTracker.track(configUrl);
            } else {
                // Throwing here sends the empty-response case into the catch below, which ignores
                // it, so nothing changes.
                throw new Exception(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable th) {
        }
    }
}
