package com.ixtavio.cmn.mob.ads;

import java.util.ArrayList;
import java.util.List;

public class RewardLoadCallback implements RewardVideoAdForwarder.LoadCallback {
    public final AdCacheManager cacheManager;
    public final AdCacheManager.FeedAdDispatcher holder;

    @Override
    public void onLoaded(String placementId, RewardVideoAdForwarder forwarder) {
        this.holder.receivedCount++;
        try {
            ArrayList<RewardVideoAdForwarder> list = new ArrayList<>();
            list.add(forwarder);
            if (this.cacheManager.splashAds.containsKey(placementId)) {
                list.addAll((List<RewardVideoAdForwarder>) this.cacheManager.splashAds.get(placementId));
            }
            this.cacheManager.splashAds.put(placementId, list);
        } catch (Throwable th) {
        }
        this.holder.dispatchPending();
    }

    @Override
    public void onError(int srcCode, String msg) {
        this.holder.onAdReceived();
    }

    public RewardLoadCallback(AdCacheManager adCacheManager, AdCacheManager.FeedAdDispatcher dispatcher) {
        this.cacheManager = adCacheManager;
        this.holder = dispatcher;
    }
}
