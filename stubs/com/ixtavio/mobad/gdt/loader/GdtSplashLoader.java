// Stand-in for the maker's ad SDK internals (outside SDK): loads a GDT splash ad and shows it in a container.
package com.ixtavio.mobad.gdt.loader;

import android.content.Context;
import android.view.ViewGroup;

import com.ixtavio.mobad.ad.session.AdSession;
import com.ixtavio.mobad.gdt.init.InitParamBuilder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

public class GdtSplashLoader {
    private final SplashAD splashAD;

    public GdtSplashLoader(Context context, String posId, SplashADListener listener, int timeout, AdSession session, InitParamBuilder.Params params) {
        this.splashAD = new SplashAD(context, posId, listener, timeout);
    }

    public void fetchAd() {
        splashAD.fetchAdOnly();
    }

    public void showAd(ViewGroup container) {
        splashAD.showAd(container);
    }

    public SplashAD getSplashAD() {
        return splashAD;
    }
}
