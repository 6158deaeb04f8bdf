// Stand-in for a Pangle ad SDK internal (outside SDK, com.bytedance.sdk.openadsdk.ux.kf): hands out the SDK's caller by type.
package com.bytedance.sdk.openadsdk.ux;

import com.bykv.vk.openvk.api.proto.Caller;

public interface kf {
    Caller ux(int type);
}
