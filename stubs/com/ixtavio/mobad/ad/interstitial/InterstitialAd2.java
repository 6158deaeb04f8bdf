// Stand-in for the maker's ad SDK internals (outside SDK): an interstitial ad of a network, as the SDK drives it.
package com.ixtavio.mobad.ad.interstitial;

import android.app.Activity;

public interface InterstitialAd2 {
    boolean load(String loadData);

    boolean showAd(Activity activity);

    void destroy();
}
