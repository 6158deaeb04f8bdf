/*
 * File-cache load callback that drops the result. The click request passed to the constructor is
 * not stored.
 */
package com.ixtavio.cmn.mob.ads;

public class NoopClickPreloadListener implements FileCacheLoader.LoadCallback {

    public NoopClickPreloadListener(ClickRequest request) {
    }

    @Override
    public void onComplete(boolean success) {
        // Intentionally empty
    }
}
