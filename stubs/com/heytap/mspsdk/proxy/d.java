// Stand-in for the phone maker's MSP SDK (outside SDK, com.heytap.mspsdk): an argument of a proxied service call.
package com.heytap.mspsdk.proxy;

public class d {
}
