/*
 * Runs AdInitializer.flushPendingReports while holding the service's lock, so it cannot overlap
 * other code synchronized on that lock. Any error is swallowed, so run never throws.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

public class LockedServiceRunnable implements Runnable {

   public final AdInitializer service;
   public final Context context;

  @Override
  public void run() {
    try {
      synchronized(this.service.lock) {
         AdInitializer.flushPendingReports(this.service, this.context);
       }
    } catch (Throwable ignored) {
       // ignored
     }

  }

  public LockedServiceRunnable(AdInitializer service, Context context) {
     this.service = service;
    this.context = context;
  }

}
