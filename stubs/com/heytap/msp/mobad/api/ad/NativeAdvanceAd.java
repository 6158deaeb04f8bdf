// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): loads native ads for a slot.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.Collections;

/**
 * Fetches nothing, answering one ad made from the slot id; the real SDK loads ads from its server.
 */
public class NativeAdvanceAd {
    private final String posId;
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequests.answer(new Runnable() {
            @Override
            public void run() {
                if (!AdRequests.hasPosId(posId)) {
                    listener.onAdFailed(AdRequests.CODE_NO_POS_ID, AdRequests.MSG_NO_POS_ID);
                } else {
                    listener.onAdSuccess(Collections.<INativeAdvanceData>singletonList(new NativeAdvanceData(posId)));
                }
            }
        });
    }
}
