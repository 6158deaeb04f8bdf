/*
 * Deferred task that marks the given PluginLoadState as ready through its static setReady.
 */
package com.ixtavio.cmn.mob.ads;

public class ReleaseRunnable implements Runnable {
    public final PluginLoadState target;

    public ReleaseRunnable(PluginLoadState state) {
        target = state;
    }

    @Override
    public void run() {
        PluginLoadState.setReady(target, true);
    }
}
