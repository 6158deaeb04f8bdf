// Stand-in for the maker's ad SDK internals (outside SDK): what the player allows the ad networks to read (location, wifi, installed apps, android id).
package com.ixtavio.mobad.ad;

import android.location.Location;

public class AdInfo2 {
    private final Location location;
    private final boolean wifiStatus;
    private final boolean appInstallStatus;
    private final boolean androidIdStatus;

    public AdInfo2(Location location, boolean wifiStatus, boolean appInstallStatus, boolean androidIdStatus) {
        this.location = location;
        this.wifiStatus = wifiStatus;
        this.appInstallStatus = appInstallStatus;
        this.androidIdStatus = androidIdStatus;
    }

    public Location getLocation() {
        return location;
    }

    public boolean getWifiStatus() {
        return wifiStatus;
    }

    public boolean getAppInstallStatus() {
        return appInstallStatus;
    }

    public boolean getAndroidIdStatus() {
        return androidIdStatus;
    }
}
