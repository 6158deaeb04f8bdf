// Stand-in for the maker's ad SDK internals (outside SDK): an image of an ad.
package com.ixtavio.mobad.ad.nativead;

public interface AdImage {
    String getUrl();
}
