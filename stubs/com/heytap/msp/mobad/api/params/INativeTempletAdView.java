// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): one rendered template ad.
package com.heytap.msp.mobad.api.params;

public interface INativeTempletAdView {
}
