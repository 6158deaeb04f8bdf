// Stand-in for the Pangle ad SDK's client bidding type (outside SDK, com.bytedance.sdk.openadsdk): the ad learns it won or lost.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String bidder);
}
