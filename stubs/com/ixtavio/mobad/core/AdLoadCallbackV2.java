// Stand-in for the maker's ad SDK internals (outside SDK): the ad service's answer to a load that returns the response with its data.
package com.ixtavio.mobad.core;

import android.os.RemoteException;

public interface AdLoadCallbackV2 {
    void onFail(int errorCode, String message, boolean needDowngrade) throws RemoteException;

    void onSuccess(AdResponse response, AdData adData, boolean needDowngrade) throws RemoteException;

    abstract class Stub implements AdLoadCallbackV2 {
    }
}
