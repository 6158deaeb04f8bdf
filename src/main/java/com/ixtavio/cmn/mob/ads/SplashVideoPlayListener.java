/*
 * Receives the HeyTap native ad's video start, error and completion callbacks for a splash view.
 * The constructor keeps no reference to the view, and each callback only calls
 * StringDecoder.decode, with nothing stored or passed on.
 */
package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

public class SplashVideoPlayListener implements INativeAdvanceMediaListener {
    public SplashVideoPlayListener(NativeSplashAdView nativeSplashAdView) {
    }

    // The decoded strings are discarded.
    @Override
    public void onVideoPlayStart() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onVideoPlayError(int what, String msg) {
        // The error code and message given to this callback are not read.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onVideoPlayComplete() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
