/*
 * Receives reward video load results from RewardVideoAdForwarder. It stores each loaded forwarder
 * in cacheManager.rewardVideoAds, keyed by placement id, then tells the dispatcher to continue.
 */
package com.ixtavio.cmn.mob.ads;

import java.util.ArrayList;
import java.util.List;

public class RewardLoadCallback implements RewardVideoAdForwarder.LoadCallback {
    public final AdCacheManager cacheManager;
    public final AdCacheManager.RewardVideoAdDispatcher holder;

    @Override
    public void onLoaded(String placementId, RewardVideoAdForwarder forwarder) {
        // The count rises before the store, and the store's errors are swallowed, so a load always
        // counts and dispatchPending always runs.
        this.holder.receivedCount++;
        try {
            // The newest forwarder goes first, followed by those already cached for the placement,
            // and the new list replaces the map entry. Example: cached [A, B] plus loaded C gives
            // [C, A, B].
            ArrayList<RewardVideoAdForwarder> list = new ArrayList<>();
            list.add(forwarder);
            if (this.cacheManager.rewardVideoAds.containsKey(placementId)) {
                list.addAll(this.cacheManager.rewardVideoAds.get(placementId));
            }
            this.cacheManager.rewardVideoAds.put(placementId, list);
        } catch (Throwable th) {
        }
        this.holder.dispatchPending();
    }

    @Override
    public void onError(int srcCode, String msg) {
        // A failed load leaves the map and receivedCount untouched and only calls onAdReceived.
        this.holder.onAdReceived();
    }

    public RewardLoadCallback(AdCacheManager adCacheManager, AdCacheManager.RewardVideoAdDispatcher dispatcher) {
        this.cacheManager = adCacheManager;
        this.holder = dispatcher;
    }
}
