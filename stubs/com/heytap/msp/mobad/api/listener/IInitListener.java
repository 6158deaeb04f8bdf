// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): told how the ad SDK's init ended.
package com.heytap.msp.mobad.api.listener;

public interface IInitListener {
    void onSuccess();

    void onFailed(String reason);
}
