package com.ixtavio.cmn.mob.ads;

import android.view.View;

public class DelayedViewCheck implements Runnable {
    public final AdConfig owner;
    public final View view;
    public int remainingChecks = 2;

    public DelayedViewCheck(AdConfig owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            boolean ready = AdBridge.isViewReady(this.view);

            if (!ready) {
                // still pending, schedule another check
                if (remainingChecks > 0) {
                    owner.handler.postDelayed(this, 1000);
                }
            }
        } catch (Throwable th) {

        }

        remainingChecks--;
    }
}
