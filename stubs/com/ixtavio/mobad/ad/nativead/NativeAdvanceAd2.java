// Stand-in for the maker's ad SDK internals (outside SDK): a native ad load as the SDK drives it.
package com.ixtavio.mobad.ad.nativead;

public interface NativeAdvanceAd2 {
    boolean load(String loadData);

    void destroy();
}
