/*
 * Receives a heytap native-ad load result for one slot. On success it builds an
 * AdLoadResultListener for the result's slot id and feeds it the ads; on failure, or on a result
 * without ads, it notifies status 3. The fields hold what later steps reach through this object,
 * such as the container emptied on close.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.welrera.ads.AdCallback;
import com.ixtavio.cmn.mob.ads.AdErrorUtils;

public class NativeAdvanceLoadCallback implements NativeAdvanceResult.AdLoadListener {
    public final AdConfig settings;
    public final AdCallback callback;
    public final String posId;
    public final Activity activity;
    public final boolean showSplash;
    public final ViewGroup container;

    @Override
    public void onAdFailed(int code, String message) {
        settings.notifyStatus(callback, 3);
        // A failure also reports a result with the fixed values 14, 3 and -1, carrying a message
        // derived from the SDK error code.
        settings.reportResult(activity, posId, "", "", StringDecoder.decode(new byte[]{}, new byte[]{}), 14, 3, -1, AdErrorUtils.getErrorMessage(code, ""));
    }

    @Override
    public void onLoaded(NativeAdvanceResult response) {
        // A missing result or ad list counts as a failure but, unlike onAdFailed, sends no report.
        if (response == null || response.ads == null) {
            settings.notifyStatus(callback, 3);
            return;
        }
        // Prefers the slot id carried by the result; an empty one falls back to the requested
        // posId.
        String id = TextUtils.isEmpty(response.posId) ? posId : response.posId;
        AdLoadResultListener listener = new AdLoadResultListener(this, id);
        listener.onAdSuccess(response.ads);
    }

    public NativeAdvanceLoadCallback(AdConfig settings, AdCallback callback, String posId, Activity activity, boolean showSplash, ViewGroup container) {
        this.settings = settings;
        this.callback = callback;
        this.posId = posId;
        this.activity = activity;
        this.showSplash = showSplash;
        this.container = container;
    }
}
