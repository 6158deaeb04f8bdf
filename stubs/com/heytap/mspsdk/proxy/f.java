// Stand-in for the phone maker's MSP SDK (outside SDK, com.heytap.mspsdk): the proxy that runs calls on the MSP service.
package com.heytap.mspsdk.proxy;

public class f {
    /** Runs the call on the MSP service, which is not here: nothing runs. */
    public static void Ϳ(f proxy, d call) {
    }
}
