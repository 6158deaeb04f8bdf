/*
 * Handles fullscreen video ad load results for one scene. It merges each batch into the cache's
 * list for the scene's position id and counts completed loads on the shared loader tracker. It
 * calls finish when the count reaches the expected count, and sends errors to the tracker's
 * onLoadFailed.
 */
package com.ixtavio.cmn.mob.ads;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * Kuaishou fullscreen video ad batch cache callback.
 */
public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    public final AdCache cache;
    public final AdCache.FullScreenLoader loadTracker;
    public final KsScene scene;

    public FullScreenVideoLoadListener(AdCache cache, AdCache.FullScreenLoader tracker, KsScene scene) {
        this.cache = cache;
        this.loadTracker = tracker;
        this.scene = scene;
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
        AdCache.FullScreenLoader tracker = this.loadTracker;
        String posId = "" + scene.getPosId();
        // The count is raised before caching, so a failure while caching still counts as a
        // completed load.
        tracker.loadedCount++;
        try {
            // ads already cached for this id are appended to the new ones
            if (cache.fullScreenAds.containsKey(posId)) {
                List<KsFullScreenVideoAd> cached = cache.fullScreenAds.get(posId);
                if (ads != null && cached != null) {
                    // The incoming list is changed in place, with new ads first and cached ads
                    // after, and then replaces the cached list.
                    ads.addAll(cached);
                }
            }
            if (ads != null) {
                cache.fullScreenAds.put(posId, ads);
            }
        } catch (Throwable ignored) {
        }
        int loaded = tracker.loadedCount;
        int expected = tracker.expectedCount;
        // When the expected count is 0, finish is called after every batch.
        if (loaded == expected || expected == 0) {
            tracker.finish();
        }
    }

    @Override
    public void onError(int code, String msg) {
        loadTracker.onLoadFailed(code, msg);
    }

    /**
     * This result callback is not used; only onFullScreenVideoAdLoad updates the cache.
     */
    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads) {
    }
}
