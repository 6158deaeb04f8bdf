// Stand-in for the maker's ad SDK internals (outside SDK): the ad callback of an ad on the ad service side.
package com.ixtavio.mobad.core;

public interface d {
}
