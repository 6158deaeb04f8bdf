/*
 * Turns a stream of numeric ad result codes into an onSuccess or onFailed outcome, each followed
 * by onFinished. Flags remember earlier codes: 6 counts as success only after 1, 8 counts as
 * failure only after 3, and 2 fails only if no success or 8-failure has fired.
 */
package com.game.BallBlast;

import com.welrera.ads.AdCallback;

public abstract class OppoAdCallback extends AdCallback {
    private boolean hasError = false;
    private boolean hasOpened = false;
    private boolean hasRewarded = false;
    private boolean hasFailed = false;

    public void result(int code) {
        result(code, "");
    }

    @Override
    public void result(int code, String msg) {
        if (code == 3) {
            hasError = true;
        }
        if (code == 1) {
            hasOpened = true;
        }
        if (code == 6 && hasOpened && !hasRewarded) {
            hasRewarded = true;
            onSuccess();
            onFinished();
        }
        if (code == 8 && hasError && !hasFailed) {
            hasFailed = true;
            onFailed();
            onFinished();
        }
        if (code == 2 && !hasRewarded && !hasFailed) {
            onFailed();
            onFinished();
        }
    }

    public abstract void onFailed();

    public void onFinished() {
    }

    public abstract void onSuccess();
}
