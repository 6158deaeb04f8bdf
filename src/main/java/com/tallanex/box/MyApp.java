package com.tallanex.box;

import android.app.Application;

import com.welrera.ads.AppConfig;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.application = this;
    }
}
