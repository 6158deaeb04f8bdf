// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads template (pre-rendered) native ads for a slot and size.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.Collections;

public class NativeTempletAd {
    private final String posId;
    private final NativeAdSize size;
    private final INativeTempletAdListener listener;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.posId = posId;
        this.size = size;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequests.answer(new Runnable() {
            @Override
            public void run() {
                if (!AdRequests.hasPosId(posId)) {
                    listener.onAdFailed(new NativeAdError(AdRequests.CODE_NO_POS_ID, AdRequests.MSG_NO_POS_ID));
                } else {
                    listener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new TempletAdView(posId, size)));
                }
            }
        });
    }

    /** One template ad for the slot, at the size asked (null: the template's own size). */
    static final class TempletAdView implements INativeTempletAdView {
        final String posId;
        final NativeAdSize size;

        TempletAdView(String posId, NativeAdSize size) {
            this.posId = posId;
            this.size = size;
        }
    }
}
