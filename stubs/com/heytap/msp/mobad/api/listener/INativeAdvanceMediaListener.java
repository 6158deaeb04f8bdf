// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): video playback of a native ad.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayError(int code, String msg);

    void onVideoPlayComplete();
}
