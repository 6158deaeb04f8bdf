// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): reward video events.
package com.heytap.msp.mobad.api.listener;

public interface IRewardVideoAdListener {
    void onAdSuccess();

    void onAdFailed(int code, String msg);

    void onAdClick(long position);

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long position);

    void onReward(Object... data);
}
