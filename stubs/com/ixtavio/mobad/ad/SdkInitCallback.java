// Stand-in for the maker's ad SDK internals (outside SDK): told how an ad network's init ended.
package com.ixtavio.mobad.ad;

public interface SdkInitCallback {
    void onInitSuccess();

    void onInitFailed(String msg);
}
