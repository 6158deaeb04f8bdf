// Stand-in for the maker's ad SDK internals (outside SDK): the ad service's answer to a multi-ad load.
package com.ixtavio.mobad.core;

import android.os.RemoteException;

public interface MultiAdLoadCallback {
    void onFail(int errorCode, String message, boolean needDowngrade) throws RemoteException;

    void onSuccess(MultiAdResponse response, MultiAdData adData, boolean needDowngrade) throws RemoteException;

    abstract class Stub implements MultiAdLoadCallback {
    }
}
