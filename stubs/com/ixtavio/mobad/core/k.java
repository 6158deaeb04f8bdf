// Stand-in for the maker's ad SDK internals (outside SDK): the bridge callback of a compliance page (privacy, permissions, description).
package com.ixtavio.mobad.core;

import android.os.RemoteException;

public interface k {
    void b(h handle) throws RemoteException;

    void b() throws RemoteException;

    abstract class a implements k {
    }
}
