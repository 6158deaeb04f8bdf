// Stand-in for the maker's ad SDK internals (outside SDK): its null-safe map helper.
package com.ixtavio.cmn.util;

import java.util.Map;

public class MapUtils {
    /** Puts the pair when both the map and the key are there. */
    public static void put(Map<String, String> map, String key, String value) {
        if (map != null && key != null) {
            map.put(key, value);
        }
    }
}
