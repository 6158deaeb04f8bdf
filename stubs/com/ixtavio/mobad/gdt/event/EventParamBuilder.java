// Stand-in for the maker's ad SDK internals (outside SDK): the details of a GDT ad event.
package com.ixtavio.mobad.gdt.event;

import java.util.HashMap;
import java.util.Map;

public class EventParamBuilder {
    public static Map<String, String> build(String posId) {
        Map<String, String> map = new HashMap<>();
        map.put("posId", posId);
        map.put("adSource", "gdt");
        return map;
    }
}
