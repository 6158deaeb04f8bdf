/*
 * Load callback that ignores the result; the holder passed to the constructor is not kept.
 */
package com.ixtavio.cmn.mob.ads;

public class NoopBoolListener implements FileCacheLoader.LoadCallback {
    public NoopBoolListener(ClosableAdHolder holder) {
    }

    @Override
    public void onComplete(boolean loaded) {
    }
}
