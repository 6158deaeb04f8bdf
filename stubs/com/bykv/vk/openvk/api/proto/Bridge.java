// Stand-in for the Pangle SDK's bridge protocol (outside SDK, com.bykv.vk.openvk.api.proto): one side of a call channel.
package com.bykv.vk.openvk.api.proto;

public interface Bridge extends Caller {
    ValueSet values();
}
