/*
 * Provides a static handler that accepts an event of type a and does nothing with it.
 */
package com.welrera.ads;

import com.heytap.mspsdk.event.a;

public final class MspEventSink {
    public static void ignoreEvent(a event) {
    }
}
