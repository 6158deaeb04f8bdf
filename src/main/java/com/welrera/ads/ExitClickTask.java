/*
 * Handles a press-twice-to-exit check for an activity, using the last-press timestamp stored on
 * the shared OppoAdManager. A first press, or one more than two seconds after the recorded time,
 * stores a new timestamp and shows a short toast. A second press within that window hands the exit
 * to GameCenterSDK, whose callback finishes the activity.
 */
package com.welrera.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.oppoad.i.OppoAdManager;

public class ExitClickTask implements Runnable {
    public final OppoAdManager owner;
    public final Activity activity;

    public ExitClickTask(OppoAdManager owner, Activity activity) {
        this.owner = owner;

        this.activity = activity;
    }

    @Override
    public void run() {
        Toast toast;

        OppoAdManager owner = this.owner;
        long nowMillis = SystemClock.elapsedRealtime();

        // A second press within two seconds confirms the exit
        boolean recentlyClicked;
        long lastClick = owner.lastNotifyTime;

        // For example, a last press at 10000 ms and now at 11500 ms gives a gap of 1500, so the
        // exit goes ahead. At 12500 ms the gap of 2500 stores a fresh timestamp instead.
        if (nowMillis - lastClick > 2000L) {
            recentlyClicked = false;
            owner.lastNotifyTime = SystemClock.elapsedRealtime();
        } else {
            recentlyClicked = true;
        }

        if (!recentlyClicked) {
            // The toast text comes from StringDecoder, and the method returns without starting the
            // exit.
            String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
            toast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);

            toast.show();
            return;
        }

        GameCenterSDK sdk = GameCenterSDK.getInstance();

        GameExitCallback callback = new GameExitCallback() {
            @Override
            public void exitGame() {

                // In mode 2, the activity finishes only after the newest-version query reports
                // back, whether it succeeds or fails. Any other mode finishes it at once.
                int type = AdConfig.Holder.INSTANCE.versionCheckMode;

                if (type != 2) {
                    activity.finish();
                    return;
                }

                GameCenterSDK.getInstance().getNewestVersionCode(new ApiCallback() {
                    @Override
                    public void onSuccess(String message) {
                        activity.finish();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        activity.finish();
                    }
                });
            }
        };

        sdk.onExit(activity, callback);
    }

}
