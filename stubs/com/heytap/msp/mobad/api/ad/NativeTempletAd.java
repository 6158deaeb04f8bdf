// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads template (pre-rendered) native ads for a slot.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;

public class NativeTempletAd {
    private final String posId;
    private final INativeTempletAdListener listener;

    /** size: the SDK's NativeAdSize; the app asks for none (null: the template's own size). */
    public NativeTempletAd(Context context, String posId, Object size, INativeTempletAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequests.answer(new Runnable() {
            @Override
            public void run() {
                if (!AdRequests.hasPosId(posId)) {
                    listener.onAdFailed(new NativeAdError(AdRequests.CODE_NO_POS_ID, AdRequests.MSG_NO_POS_ID));
                } else {
                    listener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new TempletAdView(posId)));
                }
            }
        });
    }

    /** One template ad for the slot. */
    static final class TempletAdView implements INativeTempletAdView {
        final String posId;

        TempletAdView(String posId) {
            this.posId = posId;
        }
    }
}
