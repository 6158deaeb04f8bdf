// Stand-in for the maker's ad SDK internals (outside SDK): one loaded native ad.
package com.ixtavio.mobad.ad.nativead;

public interface NativeAdData {
    int getEcpm();
}
