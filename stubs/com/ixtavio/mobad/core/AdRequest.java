// Stand-in for the maker's ad SDK internals (outside SDK): an ad request sent to the ad service: the app, the position and the asking package.
package com.ixtavio.mobad.core;

public class AdRequest {
    public final String appId;
    public final String posId;
    public final String packageName;

    public AdRequest(String appId, String posId, String packageName) {
        this.appId = appId;
        this.posId = posId;
        this.packageName = packageName;
    }
}
