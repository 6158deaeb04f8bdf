// Stand-in for the Pangle SDK's bridge protocol (outside SDK, com.bykv.vk.openvk.api.proto): an event sink.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {
    ValueSet onEvent(int eventType, ValueSet result);
}
