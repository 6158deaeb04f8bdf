/*
 * One TT feed ad handed to the ad SDK as native ad data, with the logo, session id, privacy info
 * and reporter of the load that brought it; its eCPM is the feed ad's price.
 */
package com.ixtavio.mobad.tt;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ixtavio.mobad.ad.AdInfo2;
import com.ixtavio.mobad.ad.nativead.AdImage;
import com.ixtavio.mobad.ad.nativead.NativeAdData;
import com.ixtavio.mobad.ad.session.AdSession;

public class TtNativeAdData implements NativeAdData {
    private final TTFeedAd feedAd;
    private final String appId;
    private final AdImage logo;
    private final String sessionId;
    private final AdInfo2 privacyInfo;
    private final AdSession reporter;

    public TtNativeAdData(TTFeedAd feedAd, String appId, AdImage logo, String sessionId, AdInfo2 privacyInfo, AdSession reporter) {
        this.feedAd = feedAd;
        this.appId = appId;
        this.logo = logo;
        this.sessionId = sessionId;
        this.privacyInfo = privacyInfo;
        this.reporter = reporter;
    }

    @Override
    public int getEcpm() {
        return TtBiddingHelper.priceOf(feedAd.getMediaExtraInfo());
    }
}
