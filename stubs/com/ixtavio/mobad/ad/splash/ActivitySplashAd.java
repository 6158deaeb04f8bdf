// Stand-in for the maker's ad SDK internals (outside SDK): a splash ad shown in an activity of the app.
package com.ixtavio.mobad.ad.splash;

import android.app.Activity;

public interface ActivitySplashAd {
    void attachActivity(Activity activity);
}
