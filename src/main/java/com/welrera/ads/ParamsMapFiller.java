/*
 * Puts four integer values into the given map under their paired keys, in order, so if a key
 * repeats, the later value replaces the earlier one.
 */
package com.welrera.ads;

import java.util.HashMap;

public final class ParamsMapFiller {
    public static void putAllParams(int value1, HashMap map, String key1, int value2, String key2, int value3, String key3, int value4, String key4) {
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
    }
}
