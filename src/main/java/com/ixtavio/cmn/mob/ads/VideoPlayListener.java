/*
 * Receives the HeyTap native ad's video callbacks for a banner view and ignores all three. The
 * constructor keeps no reference to the view.
 */
package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

public class VideoPlayListener implements INativeAdvanceMediaListener {
    public VideoPlayListener(NativeBannerView nativeBannerView) {
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayError(int what, String msg) {
    }

    @Override
    public void onVideoPlayComplete() {
    }
}
