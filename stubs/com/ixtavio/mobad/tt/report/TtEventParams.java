// Stand-in for the maker's ad SDK internals (outside SDK): the details of a Pangle ad event.
package com.ixtavio.mobad.tt.report;

import java.util.HashMap;
import java.util.Map;

public class TtEventParams {
    public static Map<String, String> create(String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("adSource", "pangolin");
        return map;
    }
}
