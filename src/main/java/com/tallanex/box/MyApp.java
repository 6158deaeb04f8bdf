/*
 * Application startup that runs the parent setup, publishes itself as AppConfig.application, then
 * initializes GameSdk with itself.
 */
package com.tallanex.box;

import com.game.BallBlast.GameSdk;
import com.oppoad.i.OppoApplication;
import com.welrera.ads.AppConfig;

public class MyApp extends OppoApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.application = this;
        GameSdk.initialization(this);
    }
}
