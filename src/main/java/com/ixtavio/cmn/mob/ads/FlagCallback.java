package com.ixtavio.cmn.mob.ads;

public class FlagCallback implements FileCacheLoader.LoadCallback {
    @Override
    public void onComplete(boolean z) {
    }

    public FlagCallback(BannerAdView bannerAdView) {
    }
}
