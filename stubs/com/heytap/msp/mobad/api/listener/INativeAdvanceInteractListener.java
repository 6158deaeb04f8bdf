// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): what the player does with a shown native ad.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onShow();

    void onClick();

    void onError(int code, String msg);
}
