// Stand-in for a Kuaishou ad SDK internal (outside SDK, com.kwad.sdk.commercial.a_2): a commercial event being built,
// with its name, value and extra key/data pairs.
package com.kwad.sdk.commercial;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private String name;
    private double value;
    private final Map<String, String> extras = new LinkedHashMap<>();

    public static a_2 zA() {
        return new a_2();
    }

    public a_2 ck(String eventName) {
        this.name = eventName;
        return this;
    }

    public a_2 i(double eventValue) {
        this.value = eventValue;
        return this;
    }

    public a_2 L(String key, String data) {
        extras.put(key, data);
        return this;
    }

    @Override
    public String toString() {
        return name + "=" + value + " " + extras;
    }
}
