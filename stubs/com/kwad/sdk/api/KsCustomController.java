// Stand-in for the Kuaishou ad SDK's privacy controller (outside SDK, com.kwad.sdk.api): an app subclass keeps the defaults.
package com.kwad.sdk.api;

public abstract class KsCustomController {
}
