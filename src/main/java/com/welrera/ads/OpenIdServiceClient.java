/*
 * Binds to an external service through an explicit intent and reads string values from it. The
 * ServiceConnection built in the constructor stores the bound interface in openIdService,
 * registers deathRecipient and notifies lock, so a thread waiting on lock can continue once
 * binding finishes. queryValue reads either directly or through that interface. Storing, enabling
 * and checking values are handed to the shared OpenIdManager instance.
 */
package com.welrera.ads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public class OpenIdServiceClient extends OpenIdClientBase {

    /**
     * The instance is created the first time Holder is touched, and the JVM's class initialisation
     * runs that creation once, even under concurrent first access.
     */
    public static class Holder {
        public static final OpenIdServiceClient INSTANCE = new OpenIdServiceClient();
    }

    @Override // com.welrera.ads.OpenIdClientBase
    public String queryValue(String key) {
        String result = "";
        try {
            if (this.directMode) {
                result = queryDirect(key);
            } else {
                // If the service is not bound or has disconnected, openIdService is null and this
                // call throws NullPointerException, which the first catch turns into the fallback
                // result.
                result = ((OpenIdService) this.openIdService).getOpenId(this.appPackage, this.appKey, key);
            }
        } catch (NullPointerException e) {
            if (e.getMessage() != null) {
                e.getMessage();
            } else {
                e.getLocalizedMessage();
            }
            if ("OUID_STATUS".equals(key)) {
                result = "FALSE";
            }
        } catch (Exception otherError) {
            if (otherError.getMessage() != null) {
                otherError.getMessage();
            } else {
                otherError.getLocalizedMessage();
            }
            if ("OUID_STATUS".equals(key)) {
                result = "FALSE";
            }
        }
        return result;
    }

    @Override // com.welrera.ads.OpenIdClientBase
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(Base64Util.decode("Y29tLmhleXRhcC5vcGVuaWQ="), Base64Util.decode("Y29tLmhleXRhcC5vcGVuaWQuSWRlbnRpZnlTZXJ2aWNl")));
        intent.setAction(Base64Util.decode("YWN0aW9uLmNvbS5oZXl0YXAub3BlbmlkLk9QRU5fSURfU0VSVklDRQ=="));
        return intent;
    }

    @Override // com.welrera.ads.OpenIdClientBase
    public void storeValue(Context context, String key, String value) {
        // Storage, enablement and value checks all go to the OpenIdManager singleton, so every
        // client instance shares that state.
        OpenIdManager.InstanceHolder.INSTANCE.storeValue(context, key, value);
    }

    @Override // com.welrera.ads.OpenIdClientBase
    public boolean isEnabled(String key) {
        return OpenIdManager.InstanceHolder.INSTANCE.isEnabled(key);
    }

    @Override // com.welrera.ads.OpenIdClientBase
    public boolean checkValue(String key) {
        return OpenIdManager.InstanceHolder.INSTANCE.checkValue(key);
    }

    public OpenIdServiceClient() {
        this.connection = new ServiceConnection() {
            @Override // android.content.ServiceConnection
            public void onServiceConnected(ComponentName componentName, IBinder binder) {
                if (binder != null) {
                    // A non-null local interface means the service runs in this process and can be
                    // used directly; otherwise calls cross processes through the proxy that wraps
                    // the binder.
                    IInterface localInterface = binder.queryLocalInterface(OpenIdService.Stub.DESCRIPTOR);
                    if (localInterface != null && (localInterface instanceof OpenIdService)) {
                        OpenIdServiceClient.this.openIdService = localInterface;
                    } else {
                        OpenIdServiceClient.this.openIdService = new OpenIdService.Stub.Proxy(binder);
                    }
                } else {
                    OpenIdServiceClient.this.openIdService = null;
                }
                try {
                    // A null binder makes this call throw, and the general Exception branch
                    // swallows it, so the waiter below is still notified.
                    binder.linkToDeath(OpenIdServiceClient.this.deathRecipient, 0);
                } catch (RemoteException e) {
                    if (e.getMessage() != null) {
                        e.getMessage();
                    } else {
                        e.getLocalizedMessage();
                    }
                } catch (Exception otherError) {
                    if (otherError.getMessage() != null) {
                        otherError.getMessage();
                    } else {
                        otherError.getLocalizedMessage();
                    }
                }
                // Wake up the thread waiting for the service to bind.
                synchronized (OpenIdServiceClient.this.lock) {
                    // This notify runs even when binding produced a null service, so a woken
                    // thread may still find openIdService null.
                    OpenIdServiceClient.this.lock.notify();
                }
            }

            @Override // android.content.ServiceConnection
            public void onServiceDisconnected(ComponentName componentName) {
                // After a disconnect, queryValue falls into its NullPointerException path and
                // returns the fallback until the service connects again.
                OpenIdServiceClient.this.openIdService = null;
            }
        };
    }
}
