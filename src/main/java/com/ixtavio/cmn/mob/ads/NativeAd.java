/*
 * Receives load results from a native unified ad request and forwards them. On success it stores
 * the returned ad data list and passes its posId and itself to the callback; on failure it passes
 * the error code and message. Both paths do nothing when no callback is set.
 */
package com.ixtavio.cmn.mob.ads;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeAd implements NativeADUnifiedListener {
    public List<NativeUnifiedADData> adDataList;
    public Callback callback;
    public NativeUnifiedAD nativeUnifiedAD;
    public String posId;

    public interface Callback {
        void onError(int code, String msg);

        void onLoaded(String posId, NativeAd nativeAd);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        this.adDataList = list;
        Callback callback = this.callback;
        if (callback != null) {
            callback.onLoaded(this.posId, this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
