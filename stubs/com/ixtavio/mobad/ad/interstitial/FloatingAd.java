// Stand-in for the maker's ad SDK internals (outside SDK): a full-screen (interstitial video) ad as the SDK drives it.
package com.ixtavio.mobad.ad.interstitial;

import android.app.Activity;

public interface FloatingAd {
    boolean load(String loadData);

    boolean showAd(Activity activity);

    void destroy();
}
