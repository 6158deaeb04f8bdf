/*
 * Listens for a native media ad's video start, completion and play errors. Each callback only runs
 * StringDecoder calls and keeps no state.
 */
package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

public class InsertVideoPlayListener implements INativeAdvanceMediaListener {
    public InsertVideoPlayListener(NativeAdInsertView tracker) {
    }

    @Override
    public void onVideoPlayError(int what, String message) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onVideoPlayComplete() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onVideoPlayStart() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
