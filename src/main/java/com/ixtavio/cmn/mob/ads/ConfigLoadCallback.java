package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.welrera.ads.AdLoadListener;

public class ConfigLoadCallback implements AdConfig.ConfigCallback {
    public final AdConfig adLoader;
    public final Context context;
    public final AdLoadListener listener;

    public ConfigLoadCallback(AdConfig adConfigLoader, Context ctx, AdLoadListener adListener) {
        this.adLoader = adConfigLoader;
        this.context = ctx;
        this.listener = adListener;
    }

    @Override // com.ixtavio.cmn.mob.ads.AdConfig.ConfigCallback
    public void onResponse(String cfg) {
        this.adLoader.loadConfig(this.context, cfg, this.listener);
    }
}
