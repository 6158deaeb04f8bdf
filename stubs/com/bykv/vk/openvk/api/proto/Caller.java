// Stand-in for the Pangle SDK's bridge protocol (outside SDK, com.bykv.vk.openvk.api.proto): a call by type with values.
package com.bykv.vk.openvk.api.proto;

public interface Caller {
    <T> T call(int type, ValueSet values, Class<T> returnType);
}
