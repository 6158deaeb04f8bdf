/*
 * Routes splash-ad load results into AdCacheManager: a ready ad joins the owner's per-position
 * cache before the dispatcher runs pending requests, and an error only notifies the dispatcher.
 */
package com.ixtavio.cmn.mob.ads;

import java.util.ArrayList;

public class AdLoadCallbackAdapter implements CachedSplashAd.SplashCallback {
    public final AdCacheManager owner;
    public final AdCacheManager.SplashAdDispatcher holder;

    @Override
    public void onReady(String posId, CachedSplashAd rewardAd) {
        holder.receivedCount++;
        try {
            // The new ad goes first, so cached [A, B] plus C becomes [C, A, B]; any failure here
            // is swallowed so dispatchPending still runs.
            ArrayList<CachedSplashAd> adList = new ArrayList<>();
            adList.add(rewardAd);
            if (owner.splashAds.containsKey(posId)) {
                adList.addAll(owner.splashAds.get(posId));
            }
            owner.splashAds.put(posId, adList);
        } catch (Throwable t) {
        }
        holder.dispatchPending();
    }

    @Override
    public void onError(int code, String msg) {
        holder.onAdReceived();
    }

    public AdLoadCallbackAdapter(AdCacheManager owner, AdCacheManager.SplashAdDispatcher holder) {
        this.owner = owner;
        this.holder = holder;
    }
}
