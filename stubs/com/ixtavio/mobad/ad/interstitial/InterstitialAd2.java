// Stand-in for the maker's ad SDK internals (outside SDK): an interstitial ad of a network.
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAd2 {
}
