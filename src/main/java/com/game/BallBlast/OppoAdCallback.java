package com.game.BallBlast;

import com.welrera.ads.AdCallback;

public abstract class OppoAdCallback extends AdCallback {
    private boolean hasError = false;
    private boolean hasOpened = false;
    private boolean hasRewarded = false;
    private boolean hasFailed = false;

    public void result(int i) {
        result(i, "");
    }

    @Override
    public void result(int i, String str) {
        if (i == 3) {
            hasError = true;
        }
        if (i == 1) {
            hasOpened = true;
        }
        if (i == 6 && hasOpened && !hasRewarded) {
            hasRewarded = true;
            onSuccess();
            onFinished();
        }
        if (i == 8 && hasError && !hasFailed) {
            hasFailed = true;
            onFailed();
            onFinished();
        }
        if (i == 2 && !hasRewarded && !hasFailed) {
            onFailed();
            onFinished();
        }
    }

    public abstract void onFailed();

    public void onFinished() {
    }

    public abstract void onSuccess();
}
