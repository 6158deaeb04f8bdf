// Stand-in for the maker's ad SDK internals (outside SDK): options of a native ad.
package com.ixtavio.mobad.ad.nativead;

public class NativeAdParams {
}
