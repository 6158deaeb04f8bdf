/*
 * Base of a client that reads ids from the OpenID service: the binding state that the client's
 * ServiceConnection fills in, the lock that a waiting thread sleeps on until the service is bound
 * or a value is read, and the app's identity that each query carries.
 */
package com.welrera.ads;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class OpenIdClientBase {
    public Context context;
    public ServiceConnection connection;
    public final Object lock = new Object();
    public volatile IInterface openIdService;
    public boolean directMode;
    public boolean bindRequested;
    public String appPackage;
    public String appKey;
    public String tag = "OpenIdClient";

    // When the service dies, queries fall back until it is bound again.
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            openIdService = null;
        }
    };

    // Reads a value without the service: the one stored for this key, or "".
    public String queryDirect(String key) {
        String value = OpenIdManager.InstanceHolder.INSTANCE.getValue(key);
        return value == null ? "" : value;
    }

    public abstract String queryValue(String key);

    public abstract Intent createBindIntent();

    public abstract void storeValue(Context context, String key, String value);

    public abstract boolean isEnabled(String key);

    public abstract boolean checkValue(String key);
}
