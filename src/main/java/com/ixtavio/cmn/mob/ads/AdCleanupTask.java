/*
 * Runnable that flushes a KsAdController's pending reports for a given context while holding the
 * controller's lock, so the flush cannot interleave with other code that synchronizes on that
 * lock.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

public class AdCleanupTask implements Runnable {
    public final KsAdController controller;
    public final Context context;

    public AdCleanupTask(KsAdController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            synchronized (this.controller.lock) {
                KsAdController.flushPendingReports(this.controller, this.context);
            }
        } catch (Throwable e) {
        }
    }
}
