// Stand-in for a Pangle ad SDK internal (outside SDK, com.bytedance.sdk.openadsdk.d.ux.ux.k): a feed ad carried over the bridge.
package com.bytedance.sdk.openadsdk.d.ux.ux;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class k implements TTFeedAd {
    private final Bridge bridge;

    public k(Bridge bridge) {
        this.bridge = bridge;
    }
}
