// Stand-in for the maker's ad SDK internals (outside SDK): the client of the maker's ad service, which runs in its own app and process.
package com.ixtavio.mobad.core;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.process.bridge.client.BaseServiceClient;
import com.ixtavio.process.bridge.provider.BridgeException;

/** The ad service app is not here, so no call can be dispatched to it: each one fails with CODE_NO_SERVICE. */
public class AdServiceClient extends BaseServiceClient {
    public static final int CODE_NO_SERVICE = -2;

    public AdServiceClient(Context context, Bundle extraData) {
    }

    public int init() throws BridgeException {
        throw noService();
    }

    public void loadMultiAd(AdRequest request, MultiAdLoadCallback callback) throws BridgeException {
        throw noService();
    }

    public void loadAd(AdRequest request, AdLoadCallback callback) throws BridgeException {
        throw noService();
    }

    public void loadAdV2(AdRequest request, AdLoadCallbackV2 callback) throws BridgeException {
        throw noService();
    }

    public void destroyAd(String ticket) throws BridgeException {
        throw noService();
    }

    public void release() throws BridgeException {
        throw noService();
    }

    private static BridgeException noService() {
        return new BridgeException(CODE_NO_SERVICE, "ad service not bound");
    }
}
