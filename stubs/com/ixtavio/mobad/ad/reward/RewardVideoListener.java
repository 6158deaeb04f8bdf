// Stand-in for the maker's ad SDK internals (outside SDK): what a rewarded video ad tells its user.
package com.ixtavio.mobad.ad.reward;

public interface RewardVideoListener {
    void onAdReady();

    void onAdFailed(int code, String msg);

    void onAdShow();

    void onAdClick();

    void onReward();

    void onAdClose();
}
