/*
 * Receives the end of a FileCacheLoader load and reports it through KsAdController as event code
 * 14. The event value is the cached flag, and the ad ids, session id and extra are fixed at
 * construction.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

public class ExposureReporter implements FileCacheLoader.LoadCallback {
    public final KsAdController reporter;
    public final Context context;
    public final String adId;
    public final String adType;
    public final String sessionId;
    public final String extra;

    public ExposureReporter(KsAdController reporter, Context context, String adId, String adType, String sessionId, String extra) {
        this.reporter = reporter;
        this.context = context;
        this.adId = adId;
        this.adType = adType;
        this.sessionId = sessionId;
        this.extra = extra;
    }

    @Override
    public void onComplete(boolean cached) {
        // String concatenation turns the flag into "true" or "false".
        String v = "" + cached;
        reporter.reportEvent(this.context, this.adId, this.adType, this.sessionId, this.extra, 14, v);
    }
}
