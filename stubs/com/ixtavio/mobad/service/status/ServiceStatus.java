// Stand-in for the maker's ad SDK internals (outside SDK): whether the player allows personalised ads.
package com.ixtavio.mobad.service.status;

public class ServiceStatus {
    private static final ServiceStatus INSTANCE = new ServiceStatus();
    private volatile boolean enabled = true;

    public static ServiceStatus getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
