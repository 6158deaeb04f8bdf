// Stand-in for the maker's ad SDK internals (outside SDK): what the SDK knows of the current session: report keywords, ad trace, the player's privacy choices.
package com.ixtavio.mobad.d;

import com.ixtavio.mobad.ad.AdInfo2;

public class SessionInfo {
    private volatile String keyWords = "";
    private volatile String adTrace = "";
    private volatile AdInfo2 adInfo;

    public String getKeyWords() {
        return keyWords;
    }

    public String getAdTrace() {
        return adTrace;
    }

    public boolean hasAdInfo() {
        return adInfo != null;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }
}
