/*
 * Shows a reward video for the game page. The callback hears 1 when it opens and 6 when the reward
 * is earned, or 3 and then 8 when no video can be shown, or 2 when it is closed early.
 */
package com.welrera.ads;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.OppoAdCallback;
import com.oppoad.i.OppoAdManager;

public class RewardAdTask implements Runnable {
    public final OppoAdManager owner;
    public final GameActivity activity;
    public final OppoAdCallback callback;

    public RewardAdTask(OppoAdManager owner, GameActivity activity, OppoAdCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdFacade.loadInterstitialThrottled(activity, new AdCallback() {
            @Override
            public void result(int code, String msg) {
                callback.result(code, msg);
                if (code == 3) {
                    // no other source is tried after a failed load, so that failure is the final one
                    callback.result(8, msg);
                }
            }
        }, "", -1L);
    }
}
