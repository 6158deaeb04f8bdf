// Stand-in for the maker's ad SDK internals (outside SDK): an ad request sent to the ad service.
package com.ixtavio.mobad.core;

public class AdRequest {
}
