/*
 * The game service calls back through this binder interface when its log settings change. Written
 * as aidl generates it; within one process asInterface hands back the local object.
 */
package com.oplus.signal.export;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAssistantCallback extends IInterface {

    void onLogStateChange(boolean hasLog, boolean needHprofDump) throws RemoteException;

    abstract class Stub extends Binder implements IAssistantCallback {
        static final String DESCRIPTOR = "com.oplus.signal.export.IAssistantCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAssistantCallback asInterface(IBinder binder) {
            return binder == null ? null : (IAssistantCallback) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
