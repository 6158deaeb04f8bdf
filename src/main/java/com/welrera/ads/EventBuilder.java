/*
 * Passes the name, the value and the key/data pair through a call chain that starts at a_2.zA(),
 * and returns the a_2 that the chain ends with.
 */
package com.welrera.ads;

import com.kwad.sdk.commercial.a_2;

public final class EventBuilder {
    public static a_2 buildEvent(String name, double value, String key, String data) {
        return a_2.zA().ck(name).i(value).L(key, data);
    }
}
