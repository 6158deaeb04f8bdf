package com.ixtavio.cmn.mob.ads;

/** The Kuaishou banner's listener: the controller that owns the banner layout. */
public class BannerListener {
    public final KsAdController owner;

    public BannerListener(KsAdController owner) {
        this.owner = owner;
    }
}
