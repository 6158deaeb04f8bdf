// Stand-in for the maker's ad SDK internals (outside SDK): an image of an ad, by its address.
package com.ixtavio.mobad.ad.nativead;

public class AdImageImpl implements AdImage {
    private final String url;
    private final String md5;

    public AdImageImpl(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
