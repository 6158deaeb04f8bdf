// Stand-in for the maker's ad SDK internals (outside SDK): options of an interstitial ad.
package com.ixtavio.mobad.ad.interstitial;

public class InterstitialAdParams {
}
