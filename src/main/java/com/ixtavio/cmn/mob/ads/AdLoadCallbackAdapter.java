package com.ixtavio.cmn.mob.ads;

import java.util.ArrayList;

public class AdLoadCallbackAdapter implements RewardAd.SplashCallback {
    public final AdCacheManager.RewardAdDispatcher holder;

    @Override
    public void onReady(String posId, RewardAd rewardAd) {
        holder.receivedCount++;
        try {
            ArrayList<RewardAd> adList = new ArrayList<>();
            adList.add(rewardAd);
            if (holder.owner.rewardAds.containsKey(posId)) {
                adList.addAll(holder.owner.rewardAds.get(posId));
            }
            holder.owner.rewardAds.put(posId, adList);
        } catch (Throwable t) {
        }
        holder.dispatchPending();
    }

    @Override
    public void onError(int code, String msg) {
        holder.onAdReceived();
    }

    public AdLoadCallbackAdapter(AdCacheManager owner, AdCacheManager.RewardAdDispatcher holder) {
        this.holder = holder;
    }
}
