// Stand-in for the maker's ad SDK internals (outside SDK): a self-rendered native ad of a network.
package com.ixtavio.mobad.ad.nativead;

public interface NativeAd {
}
