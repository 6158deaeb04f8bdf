package com.ixtavio.cmn.mob.ads;

public class NoopBoolListener2 implements FileCacheLoader.LoadCallback {

    public NoopBoolListener2(ClickRequest request) {
    }

    @Override
    public void onComplete(boolean success) {
        // Intentionally empty
    }
}
