/*
 * Load callback that ignores the result. The banner view passed to the constructor is not kept.
 */
package com.ixtavio.cmn.mob.ads;

public class NoOpCallback implements FileCacheLoader.LoadCallback {
    public NoOpCallback(AdBannerView adBannerView) {
    }

    @Override
    public void onComplete(boolean loaded) {
    }
}
