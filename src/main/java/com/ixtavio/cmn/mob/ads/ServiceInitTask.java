/*
 * Runnable that flushes a GdtAdController's pending reports for a context while synchronized on
 * that controller's pending-reports object; any error is swallowed.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

public class ServiceInitTask implements Runnable {
    public final Context context;
    public final GdtAdController owner;

    public ServiceInitTask(GdtAdController loader, Context context) {
        this.owner = loader;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            // Holding this lock keeps the flush from overlapping any other code that locks the
            // same object.
            synchronized (this.owner.pendingReports) {
                GdtAdController.flushPendingReports(this.owner, this.context);
            }
        } catch (Throwable e) {
        }
    }
}
