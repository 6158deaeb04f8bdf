// Stand-in for the maker's ad SDK internals (outside SDK): options of a splash ad.
package com.ixtavio.mobad.ad.splash;

public class SplashParams {
    /** How long the load may take, in ms. */
    public long timeout;
}
