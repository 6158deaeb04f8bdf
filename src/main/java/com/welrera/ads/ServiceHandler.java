/*
 * Handler that runs open-ID service requests on the given looper and wakes waiting threads when a
 * value has been read. Each message names its ID type under the "IdType" key of its data bundle.
 * Both query branches call notify on the client's lock after queryValue returns, so a thread
 * waiting on that lock can continue; if the query throws, no notify is sent. Exception text is
 * read and discarded in every branch.
 */
package com.welrera.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ServiceHandler extends Handler {
    public final OpenIdClientBase service;

    public ServiceHandler(OpenIdClientBase client, Looper looper) {
        super(looper);
        this.service = client;
    }

    // what: 1 = read and report the identifier, 2 = unbind the service, 3 = read the identifier
    public void handleMessage(Message message) {
        String identifier;
        super.handleMessage(message);
        String idType = message.getData().getString("IdType");
        // The nested checks mean any what other than 1, 2 or 3 does nothing.
        if (message.what != 1) {
            if (message.what != 2) {
                if (message.what == 3) {
                    // The read-only query needs a bound service; unlike what 1, a pending bind
                    // request alone is not enough.
                    if (this.service.openIdService == null) {
                        return;
                    }
                    try {
                        this.service.queryValue(idType);
                        synchronized (this.service.lock) {
                            this.service.lock.notify();
                        }
                    } catch (Exception e) {
                        if (e.getMessage() != null) {
                            e.getMessage();
                            return;
                        } else {
                            e.getLocalizedMessage();
                            return;
                        }
                    }
                }
            } else {
                // Unbinding locks the client object itself, not its lock field, so it does not
                // contend with the notify blocks.
                synchronized (this.service) {
                    try {
                        if (this.service.openIdService != null) {
                            if (this.service.context != null && this.service.connection != null) {
                                this.service.context.unbindService(this.service.connection);
                            }
                            // openIdService is cleared even when context or connection is null, so
                            // later query messages find no service and return.
                            this.service.openIdService = null;
                        }
                    } catch (Exception e) {
                        if (e.getMessage() != null) {
                            e.getMessage();
                        } else {
                            e.getLocalizedMessage();
                        }
                    }
                }
            }
        } else if (this.service.bindRequested || this.service.openIdService != null) {
            try {
                identifier = this.service.queryValue(idType);
                // The value is stored for this ID type before waiters are woken, so a woken thread
                // can read it.
                this.service.storeValue(this.service.context, idType, identifier);
                synchronized (this.service.lock) {
                    this.service.lock.notify();
                }
            } catch (Exception e) {
                if (e.getMessage() != null) {
                    e.getMessage();
                    return;
                } else {
                    e.getLocalizedMessage();
                    return;
                }
            }
        }
    }
}
