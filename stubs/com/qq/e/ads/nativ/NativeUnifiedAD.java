// Stand-in for the GDT ad SDK's native ad loader (outside SDK, com.qq.e.ads.nativ): loadData(count) answers on the main
// thread with count ads for the position, or with an error when there is no position id.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPanels;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void loadData(final int count) {
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdPanels.checkPosId(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    ads.add(new LoadedNativeAd(posId));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
