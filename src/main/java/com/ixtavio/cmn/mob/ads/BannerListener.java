package com.ixtavio.cmn.mob.ads;

/** The Kuaishou banner's listener: the controller that owns the banner layout. */
public class BannerListener {
    public final AdConfig2 owner;

    public BannerListener(AdConfig2 owner) {
        this.owner = owner;
    }
}
