// Stand-in for the maker's ad SDK internals (outside SDK): the privacy settings handed to the ad networks.
package com.ixtavio.mobad.ad.privacy;

import com.ixtavio.mobad.ad.AdInfo2;

public class PrivacySettings {
    private final AdInfo2 privacyInfo;

    public PrivacySettings(AdInfo2 privacyInfo) {
        this.privacyInfo = privacyInfo;
    }

    public AdInfo2 getPrivacyInfo() {
        return privacyInfo;
    }
}
