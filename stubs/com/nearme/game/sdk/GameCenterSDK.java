// Stand-in for the phone maker's game-center SDK (outside SDK): sign-in, exit and version calls of com.nearme.game.sdk.
package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;

/**
 * The game center is a sign-in service that is not here: its answers come from settings that a run or a
 * test sets, either these fields or the system properties named beside them. Answers arrive later on the
 * main thread, as the service's would.
 */
public class GameCenterSDK {
    /** Token of a successful sign-in (property gamecenter.login.token); null means the sign-in fails. */
    public static volatile String loginToken = System.getProperty("gamecenter.login.token");
    /** Code of a failed sign-in (property gamecenter.login.code). */
    public static volatile int loginFailureCode = Integer.getInteger("gamecenter.login.code", -1);
    /** Newest version code the game center reports (property gamecenter.version); null means it can't tell. */
    public static volatile String newestVersionCode = System.getProperty("gamecenter.version");

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    /** Registers the game with the game center; the answers here come from the settings above all the same. */
    public static void init(String appSecret, Context context) {
    }

    public void doLogin(Context context, final ApiCallback callback) {
        final String token = loginToken;
        final int code = loginFailureCode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (token != null) {
                    callback.onSuccess(token);
                } else {
                    callback.onFailure("login failed", code);
                }
            }
        });
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        callback.exitGame();
    }

    public void getNewestVersionCode(final ApiCallback callback) {
        final String version = newestVersionCode;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (version != null) {
                    callback.onSuccess(version);
                } else {
                    callback.onFailure("no version", -1);
                }
            }
        });
    }

    /** Opens the game center's page of leisure games; there is no game center here to open. */
    public void jumpLeisureSubject() {
    }
}
