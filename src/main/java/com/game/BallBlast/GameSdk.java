/*
 * Static glue between the game and the Oppo ad and game-center libraries, working through the
 * OppoAdManager singleton. initialization fills SdkConfig from Constans and decoded strings, then
 * starts AdFacade with the Application, which must be an OppoApplication. activityOnCreate
 * attaches the game activity to the manager, settles privacy consent and shows a floating privacy
 * button. Reward ads are posted to the manager's main handler, and the exit task runs on the
 * activity's UI thread.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.game.privacy.PrivacyManager;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.welrera.ads.AdFacade;
import com.welrera.ads.ExitClickTask;
import com.welrera.ads.PrivacyAgreementCallback;
import com.welrera.ads.PrivacyResultHandler;
import com.welrera.ads.RewardAdTask;
import com.welrera.ads.SdkConfig;
import com.welrera.ads.UtilDelegate;
import com.nearme.game.sdk.GameCenterSDK;
import com.oppoad.i.OppoAdManager;
import com.oppoad.i.OppoApplication;

import java.util.Objects;

public class GameSdk {

    public static void initialization(Application app) {
        SdkConfig.appId = Constans.APP_ID;
        SdkConfig.appSecret = Constans.OPPO_appSecret;
        SdkConfig.configValue1 = StringDecoder.decode(new byte[]{}, new byte[]{});
        SdkConfig.configValue2 = StringDecoder.decode(new byte[]{}, new byte[]{});
        SdkConfig.configValue3 = StringDecoder.decode(new byte[]{}, new byte[]{});
        SdkConfig.configValue4 = StringDecoder.decode(new byte[]{}, new byte[]{});
        SdkConfig.configValue5 = StringDecoder.decode(new byte[]{}, new byte[]{});
        SdkConfig.configValue6 = StringDecoder.decode(new byte[]{}, new byte[]{});
        SdkConfig.configValue7 = StringDecoder.decode(new byte[]{}, new byte[]{});

        OppoAdManager oppoAdManager = OppoAdManager.getInstance();
        // The cast sits outside the try block, so a ClassCastException for an Application that is
        // not an OppoApplication reaches the caller.
        OppoApplication oppoApplication = (OppoApplication) app;
        String companyName = StringDecoder.decode(new byte[]{}, new byte[]{});
        String companyInfo = StringDecoder.decode(new byte[]{}, new byte[]{});
        Objects.requireNonNull(oppoAdManager);
        // Anything thrown by AdFacade.init or setCompany is caught and ignored; if init throws,
        // setCompany is never reached.
        try {
            AdFacade.init(oppoApplication, null, new UtilDelegate(oppoAdManager));

            PrivacyManager.getInstance().setCompany(companyName, companyInfo);
        } catch (Throwable throwable) {
        }
    }

    public static void activityOnCreate(final GameActivity gameActivity) {
        // 游戏 Activity 启动时调用
        OppoAdManager oppoAdManager = OppoAdManager.getInstance();
        Objects.requireNonNull(oppoAdManager);
        try {
            // launchState is set on every call, before the attach check runs.
            oppoAdManager.launchState = 75;
            Activity current;
            // only attach when no live activity is attached yet
            if (!oppoAdManager.activityCreated || (current = oppoAdManager.activity) == null || current.isFinishing()) {
                // Attaching stores the activity, sets its state and marks it created. A second
                // onCreate while this activity is still alive therefore skips the privacy flow.
                oppoAdManager.activity = gameActivity;
                oppoAdManager.activityState = 81;
                oppoAdManager.activityCreated = true;
                PrivacyResultHandler resultHandler = new PrivacyResultHandler(oppoAdManager);
                // With prior consent the handler gets true at once; otherwise AdFacade asks for
                // agreement, using a callback that is given the same handler.
                if (PrivacyManager.getInstance().isUserAgreed(oppoAdManager.getContext())) {
                    resultHandler.result(true);
                } else {
                    AdFacade.requestPrivacyAgreement(oppoAdManager.getActivity(), new PrivacyAgreementCallback(oppoAdManager, resultHandler));
                }
            }
        } catch (Throwable throwable) {
        }


        // 显示悬浮标志
        PrivacyManager.getInstance().showFloatPrivacy(gameActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转更多游戏页面
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameCenterSDK.getInstance().jumpLeisureSubject();
                    }
                });
            }
        });

        // Throws NullPointerException if the manager singleton is null; the value is not otherwise
        // used.
        Objects.requireNonNull(OppoAdManager.getInstance());
    }


    public static void showRewardAd(final GameActivity gameActivity, final MyAdCallback myAdCallback) {
        OppoAdManager oppoAdManager = OppoAdManager.getInstance();
        // Adapts the game's MyAdCallback to the manager's OppoAdCallback, passing success and
        // failure straight through.
        OppoAdCallback oppoAdCallback = new OppoAdCallback() {
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
        };
        RewardAdTask rewardAdTask = new RewardAdTask(oppoAdManager, gameActivity, oppoAdCallback);
        // The reward task runs later on the manager's main handler, so showRewardAd returns before
        // the ad appears and the callback fires afterwards.
        oppoAdManager.mainHandler.post(rewardAdTask);
    }

    /**
     * 展示插屏广告
     */
    public static void showInterstitial() {
        // Interstitials go through tryShowFeedAd with true, and nothing reports the outcome back
        // to the caller.
        OppoAdManager.getInstance().tryShowFeedAd(true);
    }

    public static void exit(GameActivity gameActivity) {
        OppoAdManager oppoAdManager = OppoAdManager.getInstance();
        Objects.requireNonNull(oppoAdManager);
        // ExitClickTask is built with the manager and the activity and runs on the activity's UI
        // thread.
        gameActivity.runOnUiThread(new ExitClickTask(oppoAdManager, gameActivity));
    }

}
