/*
 * Re-runs the game-center login on failure up to a fixed budget, and on success marks the ad
 * manager as logged in and hides the loading overlay.
 */
package com.welrera.ads;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.ApiCallback;
import com.ixtavio.cmn.mob.ads.LoadingOverlay;
import com.oppoad.i.OppoAdManager;

/**
 * 登录重试回调
 * <p>
 * 登录失败时有限次重试登录，成功后标记已登录。
 */
public class LoginRetryCallback implements ApiCallback {
    public final OppoAdManager session;
    public int retriesLeft;

    public LoginRetryCallback(OppoAdManager session) {
        // With 3, the first and second failures each start another login, and the third failure
        // stops.
        retriesLeft = 3;
        this.session = session;
    }

    @Override
    public void onFailure(String message, int code) {
        retriesLeft--;
        if (retriesLeft > 0) {
            // Passes this same instance as the callback, so retriesLeft keeps counting down across
            // attempts.
            GameCenterSDK.getInstance().doLogin(session.getActivity(), this);
        }
    }

    @Override
    public void onSuccess(String result) {
        session.loggedIn = true;
        LoadingOverlay.getInstance().dismiss();
    }
}
