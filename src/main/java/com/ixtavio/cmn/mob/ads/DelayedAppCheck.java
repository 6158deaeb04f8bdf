/*
 * Runnable that calls AppUtils.checkApps on its stored context on each run and decrements
 * remainingChecks, which starts at 50.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.android.oppo.oppo.AppUtils;

public class DelayedAppCheck implements Runnable {
    public final Context context;
    public int remainingChecks;

    public DelayedAppCheck(AdConfig config, Context ctx) {
        this.context = ctx;
        this.remainingChecks = 50;
    }

    @Override
    public void run() {
        --this.remainingChecks;
        AppUtils.checkApps(this.context);
    }
}
