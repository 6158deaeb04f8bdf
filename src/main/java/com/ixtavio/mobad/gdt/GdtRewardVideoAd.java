/*
 * The GDT rewarded video ad that GdtAdCreator hands to the ad SDK; the SDK asks
 * nothing of it beyond its creation.
 */
package com.ixtavio.mobad.gdt;

import android.content.Context;

import com.ixtavio.mobad.ad.reward.RewardVideoListener;
import com.ixtavio.mobad.ad.reward.RewardVideoAd2;
import com.ixtavio.mobad.ad.session.AdSession;

public class GdtRewardVideoAd implements RewardVideoAd2 {
    public GdtRewardVideoAd(Context context, String gdtAppId, String slotId, String posId, int expireMillis, RewardVideoListener listener, AdSession session) {
    }
}
