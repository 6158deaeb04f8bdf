// Stand-in for the maker's ad SDK internals (outside SDK): options of a native ad load, with the listener it answers.
package com.ixtavio.mobad.ad.nativead;

import java.util.List;

public class NativeAdvanceAdParams {
    public Listener listener;

    public interface Listener {
        void onAdsLoaded(List<NativeAdData> ads);

        void onAdFailed(int code, String msg);
    }
}
