// Stand-in for the maker's ad SDK internals (outside SDK): an ad request sent to the ad service (the app, the position and
// the asking package); the service is absent here, so nothing reads it.
package com.ixtavio.mobad.core;

public class AdRequest {
    public AdRequest(String appId, String posId, String packageName) {
    }
}
