// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): events of a template (pre-rendered) native ad.
package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

public interface INativeTempletAdListener {
    void onAdClick(INativeTempletAdView view);

    void onAdClose(INativeTempletAdView view);

    void onAdShow(INativeTempletAdView view);

    void onAdFailed(NativeAdError error);

    void onAdSuccess(List<INativeTempletAdView> list);

    void onRenderFailed(NativeAdError error, INativeTempletAdView view);

    void onRenderSuccess(INativeTempletAdView view);
}
