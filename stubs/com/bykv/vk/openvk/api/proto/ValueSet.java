// Stand-in for the Pangle SDK's bridge protocol (outside SDK, com.bykv.vk.openvk.api.proto): values by integer key.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    long longValue(int key);

    boolean booleanValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
