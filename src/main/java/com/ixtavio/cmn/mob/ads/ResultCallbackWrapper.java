/*
 * Wraps an AdCallback so that statuses reach it through the controller's notifyCallback, adding
 * synthetic ones. Status 6 is sent at most once, whether passed in or synthesized from status 1.
 * Status 3 or 7 also triggers a synthetic 8 unless completion was already recorded. Any exception
 * is swallowed.
 */
package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.AdCallback;

public class ResultCallbackWrapper extends AdCallback {
    public final KsAdController reporter;
    public final AdCallback callback;
    /**
     * Set once a 6 has been delivered, either passed in or synthesized from status 1.
     */
    public boolean finished = false;
    /**
     * Set by a delivered 6 or a synthetic 8; once set, no further synthetic 8 is sent.
     */
    public boolean completed = false;

    public ResultCallbackWrapper(KsAdController controller, AdCallback adCallback) {
        reporter = controller;
        callback = adCallback;
    }

    @Override
    public void result(int status, String message) {
        try {
            if (callback != null) {
                // A repeated 6 is dropped.
                if (6 == status) {
                    if (!finished) {
                        finished = true;
                        completed = true;
                        reporter.notifyCallback(callback, status);
                    }
                } else {
                    reporter.notifyCallback(callback, status);
                }
                // Example: result(1) forwards 1 and then a 6; a later result(6) is then dropped
                // because finished is set.
                if (1 == status) {
                    if (finished) {
                        return;
                    }
                    finished = true;
                    reporter.notifyCallback(callback, 6);
                } else if (4 == status || ((3 != status && 7 != status) || completed)) {
                } else {
                    // Reached only for status 3 or 7 before completion: result(3) forwards 3 then
                    // 8, and a second result(3) forwards only 3.
                    completed = true;
                    reporter.notifyCallback(callback, 8);
                }
            }
        } catch (Throwable th) {
        }
    }
}
