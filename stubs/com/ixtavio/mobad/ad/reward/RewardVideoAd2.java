// Stand-in for the maker's ad SDK internals (outside SDK): a rewarded video ad of a network.
package com.ixtavio.mobad.ad.reward;

public interface RewardVideoAd2 {
}
