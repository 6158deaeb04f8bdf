/*
 * Adapts the heytap SDK's native-ad load listener to NativeAdvanceResult.AdLoadListener. Success
 * stores the list in the shared result and hands the result on; failure passes code and message
 * through unchanged. With a null listener, success only stores the list.
 */
package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

// 原生广告加载回调: 把广告存进结果对象再转给监听
public class NativeAdCallbackWrapper implements INativeAdvanceLoadListener {
    public final NativeAdvanceResult response;
    public final NativeAdvanceResult.AdLoadListener listener;

    public NativeAdCallbackWrapper(NativeAdvanceResult response, NativeAdvanceResult.AdLoadListener adLoadListener) {
        this.response = response;
        this.listener = adLoadListener;
    }

    @Override
    public void onAdSuccess(List<INativeAdvanceData> list) {
        // Stored before the listener runs, because onLoaded reads response.ads and treats null as
        // a failure.
        this.response.ads = list;
        if (this.listener != null) {
            this.listener.onLoaded(this.response);
        }
    }

    @Override
    public void onAdFailed(int code, String msg) {
        if (this.listener != null) {
            this.listener.onAdFailed(code, msg);
        }
    }
}
