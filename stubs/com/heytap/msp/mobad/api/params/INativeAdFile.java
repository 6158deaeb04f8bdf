// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): an image file of a native ad.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
