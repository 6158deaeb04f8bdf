// Stand-in for the maker's ad SDK internals (outside SDK): a rewarded video ad of a network, as the SDK drives it.
package com.ixtavio.mobad.ad.reward;

import android.app.Activity;

public interface RewardVideoAd2 {
    boolean load(String loadData);

    boolean showAd(Activity activity);

    void destroy();
}
