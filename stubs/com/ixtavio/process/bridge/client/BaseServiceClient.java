// Stand-in for the maker's ad SDK internals (outside SDK): a client bound to a service in another process.
package com.ixtavio.process.bridge.client;

import android.content.ComponentName;

import com.ixtavio.process.bridge.filter.ServerFilter;

public class BaseServiceClient {
    protected ServerFilter serverFilter;
    protected ServiceListener serviceListener;

    public void setServerFilter(ServerFilter serverFilter) {
        this.serverFilter = serverFilter;
    }

    public void setServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    /** Drops the binding and the listeners. */
    public void destroyClient() {
        serverFilter = null;
        serviceListener = null;
    }

    public interface ServiceListener {
        void onServiceConnected(ComponentName name);

        void onServiceDisconnected(ComponentName name);
    }
}
