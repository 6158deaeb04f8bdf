// Stand-in for the maker's ad SDK internals (outside SDK): the size asked for a banner.
package com.ixtavio.mobad.ad.banner;

public class BannerAdParams {
    public int width;
    public int height;
}
