// Stand-in for the phone maker's MSP SDK (outside SDK, com.heytap.mspsdk): an event of the SDK.
package com.heytap.mspsdk.event;

public class a {
}
