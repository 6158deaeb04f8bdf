// Stand-in for the maker's ad SDK internals (outside SDK): the ad service's answer to a single-ad load.
package com.ixtavio.mobad.core;

import android.os.RemoteException;

public interface AdLoadCallback {
    void onFail(int errorCode, String message, boolean needDowngrade) throws RemoteException;

    void onSuccess(AdResponse response, boolean needDowngrade) throws RemoteException;

    abstract class Stub implements AdLoadCallback {
    }
}
