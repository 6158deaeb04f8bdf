/*
 * Returns whatever OAID DeviceIds holds at the moment. When that is empty, it starts a worker
 * thread to fill it and still returns the empty value. So the first call usually gets nothing, and
 * later calls see the stored id.
 */
package com.android.oppo.oppo.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.mob.ads.DeviceIds;
import com.welrera.ads.OpenIdServiceClient;

/**
 * The device's OAID: the one kept from before, else asked of the phone's OpenID service ("OUID") on a
 * background thread and kept for the next call.
 */
public class OADIDSDKHelper25 {
    public static String getOaid(final Context context) {
        if (TextUtils.isEmpty(DeviceIds.oaid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OpenIdServiceClient client = OpenIdServiceClient.Holder.INSTANCE;
                    try {
                        // Binds only when the client has no service yet, then waits on the
                        // client's lock for at most 3000 ms. An interrupt or a refused bind ends
                        // the wait without an error.
                        synchronized (client.lock) {
                            if (client.openIdService == null) {
                                client.context = context.getApplicationContext();
                                client.appPackage = context.getPackageName();
                                if (context.bindService(client.createBindIntent(), client.connection, Context.BIND_AUTO_CREATE)) {
                                    client.lock.wait(3000);
                                }
                            }
                        }
                    } catch (InterruptedException | SecurityException ignore) {
                    }
                    // Runs even after a timeout or a failed bind, storing whatever the OUID query
                    // returns.
                    DeviceIds.cacheIds(context, client.queryValue("OUID"), null, null, null);
                }
            }).start();
        }
        return DeviceIds.oaid;
    }
}
