package com.ixtavio.cmn.mob.ads;

public class FlagCallback implements FileCacheLoader.LoadCallback {
    @Override
    public void onComplete(boolean loaded) {
    }

    public FlagCallback(BannerAdView bannerAdView) {
    }
}
