package com.ixtavio.cmn.mob.ads;

public class NoopBoolListener implements FileCacheLoader.LoadCallback {
    public NoopBoolListener(ClosableAdHolder holder) {
    }

    @Override // com.ixtavio.cmn.mob.ads.FileCacheLoader.LoadCallback
    public void onComplete(boolean loaded) {
    }
}
