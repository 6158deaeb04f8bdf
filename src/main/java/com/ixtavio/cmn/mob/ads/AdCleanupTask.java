package com.ixtavio.cmn.mob.ads;

import android.content.Context;

public class AdCleanupTask implements Runnable {
    public final KsAdController controller;
    public final Context context;

    public AdCleanupTask(KsAdController controller2, Context context2) {
        this.controller = controller2;
        this.context = context2;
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
