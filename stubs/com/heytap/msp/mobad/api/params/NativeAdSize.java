// Stand-in for the phone maker's ad SDK (outside SDK, com.heytap.msp.mobad.api): the size asked for a template ad, in dp.
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    public final int widthInDp;
    public final int heightInDp;

    public NativeAdSize(int widthInDp, int heightInDp) {
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
    }
}
