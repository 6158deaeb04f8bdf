// Stand-in for the maker's ad SDK internals (outside SDK): the ad service's response to a multi-ad load.
package com.ixtavio.mobad.core;

public class MultiAdResponse {
}
