package com.ixtavio.cmn.mob.ads;

public class ReleaseRunnable implements Runnable {
    public final PluginLoader2 target;

    public ReleaseRunnable(PluginLoader2 pluginLoader2) {
        target = pluginLoader2;
    }

    @Override
    public void run() {
        PluginLoader2.setReady(target, true);
    }
}
