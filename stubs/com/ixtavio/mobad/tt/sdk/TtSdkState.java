// Stand-in for the maker's ad SDK internals (outside SDK): whether the Pangle SDK has started.
package com.ixtavio.mobad.tt.sdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ixtavio.mobad.ad.session.AdSession;

public class TtSdkState {
    /** Pangle hands out its ad manager once it has started. */
    public static boolean isInitialized(AdSession session, TtInitParams params) {
        return TTAdSdk.getAdManager() != null;
    }
}
