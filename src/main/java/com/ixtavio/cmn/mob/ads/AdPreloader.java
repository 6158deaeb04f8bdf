/*
 * Keeps per-slot queues of preloaded ads of five kinds in one process-wide instance and serves
 * them to callers. Each load method parses a slot config into AdItems and keeps the items of its
 * own kind. It starts a request for every such slot with no usable cached ad and creates a
 * one-shot task that counts replies against the number of requests. The task's dispatch pops the
 * first queued ad of a requested slot for the listener, or reports the collected errors. Dispatch
 * is reached on a cache hit, once every request has answered, or from a main-looper timeout, and
 * it acts at most once. The public maps are the shared state: the queue maps fill from load
 * callbacks and drain in dispatch, and for all kinds but native a second map holds the ad last
 * handed out per slot.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * All load methods are synchronized on the instance, so two load calls never interleave their
 * cache checks and task setup. The SDK callbacks and the task dispatch calls that later touch the
 * maps are not synchronized on this instance.
 */
public class AdPreloader {
    /**
     * Volatile so that a thread reading a non-null instance outside the lock in getInstance sees a
     * fully constructed object.
     */
    public static volatile AdPreloader instance;
    /**
     * Slot id to a first-in-first-out list of native results filled by loadNative replies.
     * loadNative treats a slot as cached only when some entry has a non-empty ads list.
     */
    public final Map<String, List<NativeAdvanceResult>> nativeAds = new LinkedHashMap<>();
    /**
     * Slot id to the RewardVideoAdLoader most recently handed out by BannerLoadTask.dispatch. When
     * a newer one is served for the same slot, the old one is removed and its references are
     * nulled.
     */
    public final Map<String, RewardVideoAdLoader> bannerAds = new LinkedHashMap<>();
    /**
     * Ready loaders from loadBanner, queued per slot. Dispatch removes a key whose list it
     * empties, so a present key with a non-empty list is what loadBanner counts as a hit.
     */
    public final Map<String, List<RewardVideoAdLoader>> bannerAdLists = new LinkedHashMap<>();
    /**
     * Slot id to the InterstitialVideoLoader last served by RewardLoadTask.dispatch. The replaced
     * one has its ad, listener and callback fields nulled.
     */
    public final Map<String, InterstitialVideoLoader> rewardAds = new LinkedHashMap<>();
    /**
     * Queue of ready InterstitialVideoLoader instances per slot, filled by loadInterstitialVideo
     * and drained by RewardLoadTask.dispatch.
     */
    public final Map<String, List<InterstitialVideoLoader>> rewardAdLists = new LinkedHashMap<>();
    /**
     * Slot id to the InterstitialAdWrapper last served by SplashLoadTask.dispatch. The replaced
     * wrapper has its ad and both listener fields nulled.
     */
    public final Map<String, InterstitialAdWrapper> splashAds = new LinkedHashMap<>();
    /**
     * Queue of ready InterstitialAdWrapper instances per slot, filled by loadInterstitial and
     * drained by SplashLoadTask.dispatch.
     */
    public final Map<String, List<InterstitialAdWrapper>> splashAdLists = new LinkedHashMap<>();
    /**
     * Slot id to the NativeTemplateAdLoader last served by InterstitialLoadTask.dispatch. The
     * replaced one is told to release().
     */
    public final Map<String, NativeTemplateAdLoader> interstitialAds = new LinkedHashMap<>();
    /**
     * Queue of ready NativeTemplateAdLoader instances per slot, filled by loadNativeTemplate. Like
     * every map here it is a LinkedHashMap, so its insertion order decides which slot a dispatch
     * looks at first.
     */
    public final Map<String, List<NativeTemplateAdLoader>> interstitialAdLists = new LinkedHashMap<>();

    /**
     * Answers adLoadListener once, from the cache or after fresh requests, and refills every
     * native slot in the config whose queue holds no usable ad. timeout goes to
     * Handler.postDelayed, so it is in milliseconds, and a negative value selects the configured
     * default.
     */
    public synchronized void loadNative(final Context context, String config, int nAdCount, final NativeAdvanceResult.AdLoadListener adLoadListener, long timeout) {
        boolean hasCached;
        // getAdItems returns an empty list, not null, for a config it cannot parse. In that case
        // hasCached stays false and nothing is loaded.
        List<AdQueue.AdItem> adItems = getAdItems(config);
        // Collects the slots that must be fetched. Its size becomes the task's expectedCount, so
        // only these requests are waited for.
        ArrayList adItems2 = new ArrayList();
        if (adItems != null && adItems.size() > 0) {
            Iterator it = adItems.iterator();
            hasCached = false;
            while (it.hasNext()) {
                AdQueue.AdItem adItem = (AdQueue.AdItem) it.next();
                // Only these type codes are handled as native slots here. Items of other types are
                // neither checked nor loaded, but they still enter requestSlots below.
                if (adItem.type == 14 || adItem.type == 9 || adItem.type == 0 || adItem.type == 1 || adItem.type == 11 || adItem.type == 3 || adItem.type == 13 || adItem.type == 30) {
                    boolean needsLoad = true;
                    if (this.nativeAds.containsKey(adItem.adId)) {
                        List<NativeAdvanceResult> list = this.nativeAds.get(adItem.adId);
                        // A slot is a hit only if at least one cached result carries ads. For
                        // example, a slot whose only cached result has an empty ads list is loaded
                        // again.
                        if (list != null && list.size() > 0) {
                            for (NativeAdvanceResult result : list) {
                                if (result != null) {
                                    List<INativeAdvanceData> ads = result.ads;
                                    if (ads != null && ads.size() > 0) {
                                        needsLoad = false;
                                        // Once any slot hits, hasCached stays true for the whole
                                        // call, even if other slots still need loading.
                                        hasCached = true;
                                    }
                                }
                            }
                        }
                    }
                    if (needsLoad) {
                        adItems2.add(adItem);
                    }
                }
            }
        } else {
            hasCached = false;
        }
        // A new task per call, so replies from an earlier call never touch this caller's counters
        // or listener.
        final NativeLoadTask nativeLoadTask = new NativeLoadTask();
        nativeLoadTask.listener = adLoadListener;
        // The timeout is posted before any request starts and runs on the main thread; dispatch
        // removes it. With timeout -1 the default delay is used; with 0 it runs on the main
        // looper's next turn unless dispatch has already cancelled it.
        nativeLoadTask.handler.postDelayed(nativeLoadTask.timeoutTask, timeout < 0 ? AdConfig.Holder.INSTANCE.defaultTimeout : timeout);
        int size = adItems2.size();
        // requestSlots receives every parsed item, not only native ones or the ones being loaded.
        // Dispatch may therefore serve any configured slot id that has a cached entry.
        nativeLoadTask.requestSlots.clear();
        nativeLoadTask.requestSlots.addAll(adItems);
        nativeLoadTask.expectedCount = size;
        // A cache hit is answered at once. Dispatch then marks the task finished, so the replies
        // to the requests started below only refill nativeAds for later callers.
        if (hasCached) {
            nativeLoadTask.dispatch();
        }
        if (adItems2.size() > 0) {
            Iterator it2 = adItems2.iterator();
            while (it2.hasNext()) {
                AdQueue.AdItem adItem2 = (AdQueue.AdItem) it2.next();
                final String slotId = adItem2.adId;
                // Each request gets its own result holder, tagged with the slot id through posId
                // below.
                final NativeAdvanceResult adQueryHelper = new NativeAdvanceResult();
                final NativeAdvanceResult.AdLoadListener wrapperAdLoadListener = new NativeAdvanceResult.AdLoadListener() {
                    @Override
                    public void onLoaded(NativeAdvanceResult response) {
                        NativeLoadTask nativeLoadTask2 = nativeLoadTask;
                        String adId = slotId;
                        // The reply is counted before the cache update, so it still counts toward
                        // completion if the update throws inside the try.
                        nativeLoadTask2.receivedCount++;
                        try {
                            // An existing list is appended to. A new list is created and stored
                            // only when the response is non-null.
                            if (nativeAds.containsKey(adId) && nativeAds.get(adId) != null) {
                                List<NativeAdvanceResult> list3 = nativeAds.get(adId);
                                if (list3 != null) {
                                    list3.add(response);
                                }
                            } else {
                                ArrayList<NativeAdvanceResult> list2 = new ArrayList();
                                if (response != null) {
                                    list2.add(response);
                                    nativeAds.put(adId, list2);
                                }

                            }
                        } catch (Throwable ignored) {
                        }
                        // Waits until every request has answered. With expectedCount 2, the first
                        // reply makes receivedCount 1 and returns, and the second makes it 2 and
                        // dispatches. If the task already finished from a hit or a timeout,
                        // dispatch returns without effect.
                        if (nativeLoadTask.receivedCount != nativeLoadTask.expectedCount && nativeLoadTask.expectedCount != 0) {
                            return;
                        }
                        nativeLoadTask.dispatch();
                    }

                    @Override
                    public void onAdFailed(int reason, String extra) {
                        // A failure counts as a reply through recordFailure. With two requests
                        // where one succeeds and one fails, the batch still completes.
                        nativeLoadTask.recordFailure(reason, extra);
                    }
                };
                adQueryHelper.posId = slotId;
                // The callback wrapper is given both the result holder and the counting listener.
                // After loadAd the holder also keeps the SDK ad object.
                NativeAdvanceAd nativeAdvanceAd = new NativeAdvanceAd(context, slotId, new NativeAdCallbackWrapper(adQueryHelper, wrapperAdLoadListener));
                nativeAdvanceAd.loadAd();
                adQueryHelper.nativeAd = nativeAdvanceAd;
            }
        } else {
            // No request was started. If the hit path already dispatched, this call does nothing;
            // otherwise dispatch looks for an eligible cached entry and, finding none, reports
            // failure with no recorded errors.
            nativeLoadTask.dispatch();
        }
    }

    /**
     * Same flow as loadNative for slots of type 4, caching RewardVideoAdLoader instances in
     * bannerAdLists. Any non-empty list counts as a hit without its entries being inspected.
     */
    public synchronized void loadBanner(Context context, String config, final RewardVideoAdLoader.RewardVideoCallback rewardVideoCallback, long timeout) {
        boolean hasCached;
        List<AdQueue.AdItem> adItems = getAdItems(config);
        ArrayList adItems2 = new ArrayList();
        if (adItems != null && adItems.size() > 0) {
            Iterator it = adItems.iterator();
            hasCached = false;
            while (it.hasNext()) {
                AdQueue.AdItem adItem = (AdQueue.AdItem) it.next();
                if (adItem.type == 4) {
                    boolean needsLoad = true;
                    if (this.bannerAdLists.containsKey(adItem.adId)) {
                        List<RewardVideoAdLoader> list = this.bannerAdLists.get(adItem.adId);
                        if (list != null && list.size() > 0) {
                            needsLoad = false;
                            hasCached = true;
                        }
                    }
                    if (needsLoad) {
                        adItems2.add(adItem);
                    }
                }
            }
        } else {
            hasCached = false;
        }
        final BannerLoadTask bannerLoadTask = new BannerLoadTask();
        bannerLoadTask.listener = rewardVideoCallback;
        // Posted before the requests start, as in loadNative. A negative timeout falls back to the
        // configured default.
        bannerLoadTask.handler.postDelayed(bannerLoadTask.timeoutTask, timeout < 0 ? AdConfig.Holder.INSTANCE.defaultTimeout : timeout);
        int size = adItems2.size();
        bannerLoadTask.requestSlots.clear();
        // All parsed items, whatever their type, become the dispatch filter. The count of missing
        // type 4 slots is the only thing awaited.
        bannerLoadTask.requestSlots.addAll(adItems);
        bannerLoadTask.expectedCount = size;
        // On a hit the caller gets a cached loader now, while the missing slots are still fetched
        // into bannerAdLists.
        if (hasCached) {
            bannerLoadTask.dispatch();
        }
        if (adItems2.size() > 0) {
            Iterator it2 = adItems2.iterator();
            while (it2.hasNext()) {
                AdQueue.AdItem adItem2 = (AdQueue.AdItem) it2.next();
                final String slotId = adItem2.adId;
                // The new loader is not stored here. It reaches bannerAdLists only through its
                // onLoaded callback, which passes the instance back.
                new RewardVideoAdLoader(context, slotId, new RewardVideoAdLoader.RewardVideoCallback() {
                    @Override
                    public void onLoaded(RewardVideoAdLoader bnrAd) {
                        BannerLoadTask bannerLoadTask2 = bannerLoadTask;
                        String adId = slotId;
                        // Counted before the cache update, so a throw in the try block still
                        // advances the task toward completion.
                        bannerLoadTask2.receivedCount++;
                        try {
                            if (bannerAdLists.containsKey(adId) && bannerAdLists.get(adId) != null) {
                                List<RewardVideoAdLoader> list = bannerAdLists.get(adId);
                                if (list != null) {
                                    list.add(bnrAd);
                                }
                            } else {
                                ArrayList<RewardVideoAdLoader> arrayList = new ArrayList();
                                arrayList.add(bnrAd);
                                bannerAdLists.put(adId, arrayList);
                            }
                        } catch (Throwable ignored) {
                        }
                        // Dispatches on the last expected reply. An already finished task ignores
                        // the call.
                        if (bannerLoadTask.receivedCount == bannerLoadTask.expectedCount || bannerLoadTask.expectedCount == 0) {
                            bannerLoadTask.dispatch();
                        }
                    }

                    @Override
                    public void onAdFailed(int errorno, String errormsg) {
                        // Failures count toward expectedCount just like successful loads.
                        bannerLoadTask.recordFailure(errorno, errormsg);
                    }

                });
            }
        } else {
            // Nothing needed loading, so the caller is answered immediately from the cache or with
            // a failure.
            bannerLoadTask.dispatch();
        }
    }

    /**
     * Loads and serves slots of type 2 as InterstitialAdWrapper instances cached in splashAdLists.
     * It follows the same count-and-dispatch flow as loadBanner but needs an Activity for each
     * wrapper.
     */
    public synchronized void loadInterstitial(Activity activity, String config, final InterstitialAdWrapper.LoadCallback loadCallback, long timeout) {
        boolean hasCached;
        List<AdQueue.AdItem> adItems = getAdItems(config);
        ArrayList adItems2 = new ArrayList();
        if (adItems != null && adItems.size() > 0) {
            Iterator it = adItems.iterator();
            hasCached = false;
            while (it.hasNext()) {
                AdQueue.AdItem adItem = (AdQueue.AdItem) it.next();
                if (adItem.type == 2) {
                    boolean needsLoad = true;
                    if (this.splashAdLists.containsKey(adItem.adId)) {
                        List<InterstitialAdWrapper> list = this.splashAdLists.get(adItem.adId);
                        if (list != null && list.size() > 0) {
                            needsLoad = false;
                            hasCached = true;
                        }
                    }
                    if (needsLoad) {
                        adItems2.add(adItem);
                    }
                }
            }
        } else {
            hasCached = false;
        }
        final SplashLoadTask splashLoadTask = new SplashLoadTask();
        splashLoadTask.listener = loadCallback;
        // The timeout is posted ahead of the requests. Dispatch cancels it, and if it fires first
        // it forces a dispatch through recordFailure.
        splashLoadTask.handler.postDelayed(splashLoadTask.timeoutTask, timeout < 0 ? AdConfig.Holder.INSTANCE.defaultTimeout : timeout);
        int size = adItems2.size();
        splashLoadTask.requestSlots.clear();
        // Every parsed slot id, not only the type 2 ones, is accepted by dispatch.
        splashLoadTask.requestSlots.addAll(adItems);
        splashLoadTask.expectedCount = size;
        // A hit is served at once, and the requests below still refill splashAdLists.
        if (hasCached) {
            splashLoadTask.dispatch();
        }
        if (adItems2.size() > 0) {
            Iterator it2 = adItems2.iterator();
            while (it2.hasNext()) {
                AdQueue.AdItem adItem2 = (AdQueue.AdItem) it2.next();
                final String slotId = adItem2.adId;
                // Each wrapper hands itself back through onReady, and only there does it enter
                // splashAdLists.
                new InterstitialAdWrapper(activity, slotId, new InterstitialAdWrapper.LoadCallback() {
                    @Override
                    public void onReady(InterstitialAdWrapper interstitialAdWrapper) {
                        SplashLoadTask splashLoadTask2 = splashLoadTask;
                        String adId = slotId;
                        // Counted before caching so that a throw while updating the map still
                        // counts as a reply.
                        splashLoadTask2.receivedCount++;
                        try {
                            if (splashAdLists.containsKey(adId) && splashAdLists.get(adId) != null) {
                                List<InterstitialAdWrapper> list = splashAdLists.get(adId);
                                if (list != null) {
                                    list.add(interstitialAdWrapper);
                                }
                            } else {
                                ArrayList<InterstitialAdWrapper> arrayList = new ArrayList();
                                arrayList.add(interstitialAdWrapper);
                                splashAdLists.put(adId, arrayList);
                            }
                        } catch (Throwable ignored) {
                        }
                        // The last expected reply triggers dispatch. A task finished earlier by a
                        // hit or a timeout ignores it.
                        if (splashLoadTask.receivedCount == splashLoadTask.expectedCount || splashLoadTask.expectedCount == 0) {
                            splashLoadTask.dispatch();
                        }
                    }

                    @Override
                    public void onAdFailed(int errorno, String errormsg) {
                        // A load error is counted as a reply and added to the task's error log.
                        splashLoadTask.recordFailure(errorno, errormsg);
                    }

                });
            }
        } else {
            // With no requests outstanding, the caller is answered at once.
            splashLoadTask.dispatch();
        }
    }

    /**
     * Loads and serves slots of type 5 as InterstitialVideoLoader instances cached in
     * rewardAdLists, using the same flow as the other load methods.
     */
    public synchronized void loadInterstitialVideo(final Activity activity, String config, final InterstitialVideoLoader.InterstitialLoadListener interstitialLoadListener, long timeout) {
        boolean hasCached;
        List<AdQueue.AdItem> adItems = getAdItems(config);
        ArrayList adItems2 = new ArrayList();
        if (adItems != null && adItems.size() > 0) {
            Iterator it = adItems.iterator();
            hasCached = false;
            while (it.hasNext()) {
                AdQueue.AdItem adItem = (AdQueue.AdItem) it.next();
                if (adItem.type == 5) {
                    boolean needsLoad = true;
                    if (this.rewardAdLists.containsKey(adItem.adId)) {
                        List<InterstitialVideoLoader> list = this.rewardAdLists.get(adItem.adId);
                        if (list != null && list.size() > 0) {
                            needsLoad = false;
                            hasCached = true;
                        }
                    }
                    if (needsLoad) {
                        adItems2.add(adItem);
                    }
                }
            }
        } else {
            hasCached = false;
        }
        final RewardLoadTask rewardLoadTask = new RewardLoadTask();
        rewardLoadTask.listener = interstitialLoadListener;
        // The timeout is posted before requests start; a negative value uses the default delay.
        rewardLoadTask.handler.postDelayed(rewardLoadTask.timeoutTask, timeout < 0 ? AdConfig.Holder.INSTANCE.defaultTimeout : timeout);
        int size = adItems2.size();
        rewardLoadTask.requestSlots.clear();
        // The dispatch filter holds every parsed slot id, while only the missing type 5 slots are
        // counted.
        rewardLoadTask.requestSlots.addAll(adItems);
        rewardLoadTask.expectedCount = size;
        // A cached loader is served now, and the missing slots are still requested.
        if (hasCached) {
            rewardLoadTask.dispatch();
        }
        if (adItems2.size() > 0) {
            Iterator it2 = adItems2.iterator();
            while (it2.hasNext()) {
                AdQueue.AdItem adItem2 = (AdQueue.AdItem) it2.next();
                final String slotId = adItem2.adId;
                // The loader is kept only after it reports onReady, which adds it to
                // rewardAdLists.
                new InterstitialVideoLoader(activity, slotId, new InterstitialVideoLoader.InterstitialLoadListener() {
                    @Override
                    public void onReady(InterstitialVideoLoader interstitialAd) {
                        RewardLoadTask rewardLoadTask2 = rewardLoadTask;
                        String adId = slotId;
                        // The reply is counted before the cache update, which swallows any throw.
                        rewardLoadTask2.receivedCount++;
                        try {
                            if (rewardAdLists.containsKey(adId) && rewardAdLists.get(adId) != null) {
                                List<InterstitialVideoLoader> list = rewardAdLists.get(adId);
                                if (list != null) {
                                    list.add(interstitialAd);
                                }
                            } else {
                                ArrayList<InterstitialVideoLoader> arrayList = new ArrayList();
                                arrayList.add(interstitialAd);
                                rewardAdLists.put(adId, arrayList);
                            }
                        } catch (Throwable ignored) {
                        }
                        // Dispatches once all replies, successful or not, have arrived.
                        if (rewardLoadTask.receivedCount == rewardLoadTask.expectedCount || rewardLoadTask.expectedCount == 0) {
                            rewardLoadTask.dispatch();
                        }
                    }

                    @Override
                    public void onAdFailed(int errorno, String errormsg) {
                        // Failures are recorded and counted so the batch can still complete.
                        rewardLoadTask.recordFailure(errorno, errormsg);
                    }
                });
            }
        } else {
            // No fetch was needed, so dispatch answers from the cache or reports failure.
            rewardLoadTask.dispatch();
        }
    }

    /**
     * Loads and serves slots of type 8 or 7 as NativeTemplateAdLoader instances cached in
     * interstitialAdLists. Both type codes share one cache and one task.
     */
    public synchronized void loadNativeTemplate(final Activity activity, String config, final NativeTemplateAdLoader.Callback callback, long timeout) {
        boolean hasCached;
        List<AdQueue.AdItem> adItems = getAdItems(config);
        ArrayList adItems2 = new ArrayList();
        if (adItems != null && adItems.size() > 0) {
            Iterator it = adItems.iterator();
            hasCached = false;
            while (it.hasNext()) {
                AdQueue.AdItem adItem = (AdQueue.AdItem) it.next();
                if (adItem.type == 8 || adItem.type == 7) {
                    boolean needsLoad = true;
                    if (this.interstitialAdLists.containsKey(adItem.adId)) {
                        List<NativeTemplateAdLoader> list = this.interstitialAdLists.get(adItem.adId);
                        if (list != null && list.size() > 0) {
                            needsLoad = false;
                            hasCached = true;
                        }
                    }
                    if (needsLoad) {
                        adItems2.add(adItem);
                    }
                }
            }
        } else {
            hasCached = false;
        }
        final InterstitialLoadTask interstitialLoadTask = new InterstitialLoadTask();
        interstitialLoadTask.listener = callback;
        // The timeout is posted first, so slow replies cannot hold the callback back past the
        // delay.
        interstitialLoadTask.handler.postDelayed(interstitialLoadTask.timeoutTask, timeout < 0 ? AdConfig.Holder.INSTANCE.defaultTimeout : timeout);
        int size = adItems2.size();
        interstitialLoadTask.requestSlots.clear();
        // All parsed slot ids, of any type, form the dispatch filter.
        interstitialLoadTask.requestSlots.addAll(adItems);
        interstitialLoadTask.expectedCount = size;
        // A hit answers the caller immediately, while the requests for empty slots still run.
        if (hasCached) {
            interstitialLoadTask.dispatch();
        }
        if (adItems2.size() > 0) {
            Iterator it2 = adItems2.iterator();
            while (it2.hasNext()) {
                AdQueue.AdItem adItem2 = (AdQueue.AdItem) it2.next();
                final String slotId = adItem2.adId;
                // The loader enters interstitialAdLists only through its onLoaded callback.
                new NativeTemplateAdLoader(activity, slotId, new NativeTemplateAdLoader.Callback() {
                    @Override
                    public void onLoaded(NativeTemplateAdLoader ad) {
                        InterstitialLoadTask interstitialLoadTask2 = interstitialLoadTask;
                        String adId = slotId;
                        // Counted first, so a throw while caching still lets the batch finish.
                        interstitialLoadTask2.receivedCount++;

                        try {
                            if (interstitialAdLists.containsKey(adId) && interstitialAdLists.get(adId) != null) {
                                List<NativeTemplateAdLoader> list = interstitialAdLists.get(adId);
                                if (list != null) {
                                    list.add(ad);
                                }
                            } else {
                                ArrayList<NativeTemplateAdLoader> arrayList = new ArrayList();
                                arrayList.add(ad);
                                interstitialAdLists.put(adId, arrayList);
                            }
                        } catch (Throwable ignored) {
                        }

                        // The last expected reply dispatches. Later calls do nothing because the
                        // task is finished.
                        if (interstitialLoadTask.receivedCount == interstitialLoadTask.expectedCount || interstitialLoadTask.expectedCount == 0) {
                            interstitialLoadTask.dispatch();
                        }

                    }

                    @Override
                    public void onAdFailed(int errorno, String errormsg) {
                        // Failures count as replies and extend the error log.
                        interstitialLoadTask.recordFailure(errorno, errormsg);
                    }
                });
            }
        } else {
            // Nothing was requested, so the caller gets its answer now.
            interstitialLoadTask.dispatch();
        }
    }

    /**
     * Double-checked creation. The outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each constructing one.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }

        return instance;
    }

    /**
     * Parses the config into a new AdQueue on every call and copies its items into a fresh list.
     * Any Throwable from parsing yields an empty list, so callers never receive null.
     */
    public final List<AdQueue.AdItem> getAdItems(String config) {
        ArrayList arrayList = new ArrayList();

        try {
            AdQueue adQueue = new AdQueue();
            adQueue.parseConfig(config);
            arrayList.addAll(adQueue.getAllItems());
        } catch (Throwable ignored) {
        }

        return arrayList;
    }

    /**
     * One-shot coordinator for a single loadNative call. Its fields are shared by the SDK reply
     * callbacks, the main-thread timeout and the caller that created it.
     */
    public final class NativeLoadTask {
        public NativeAdvanceResult.AdLoadListener listener;
        /**
         * Set only by timeoutTask. Once true, the next recordFailure dispatches regardless of the
         * counts.
         */
        public boolean timedOut;
        /**
         * Bound to the main looper, so timeoutTask runs on the main thread whatever thread created
         * the task.
         */
        public Handler handler;
        /**
         * Number of fresh requests to wait for; 0 means any reply or failure dispatches at once.
         */
        public int expectedCount;
        /**
         * Incremented by both successful replies and failures, including the timeout's own
         * recordFailure.
         */
        public int receivedCount;
        /**
         * Guards dispatch only. The counters and errorLog are updated outside it.
         */
        public final Object lock;
        /**
         * Set at the start of the first dispatch. Every later dispatch returns at once, so the
         * listener hears at most once per task.
         */
        public boolean finished;
        /**
         * Slot ids dispatch may serve. When it is empty, as with an empty or unparseable config,
         * every cached slot is eligible.
         */
        public final List<AdQueue.AdItem> requestSlots;
        /**
         * Accumulates each failure code and message in arrival order and is passed whole to
         * onAdFailed.
         */
        public String errorLog;
        public Runnable timeoutTask;

        public NativeLoadTask() {
            this.timedOut = false;
            this.handler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.requestSlots = new ArrayList();
            this.errorLog = "";
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // The flag is set first so that the following recordFailure dispatches even
                    // when the counts do not match. For example, with 3 expected and 1 received,
                    // the timeout makes it 2 received and still dispatches.
                    NativeLoadTask.setTimedOut(NativeLoadTask.this, true);
                    NativeLoadTask.this.recordFailure(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }

        /**
         * Stores the flag on the given task and returns the same value.
         */
        public static boolean setTimedOut(NativeLoadTask task, boolean timedOut) {
            task.timedOut = timedOut;
            return timedOut;
        }

        // Hands the first cached ad of a requested slot to the listener, else reports the collected errors.
        public final void dispatch() {
            synchronized (this.lock) {
                if (this.finished) {
                    return;
                }

                // finished is set before the listener check, so a task without a listener still
                // ends and its timeout is cancelled, without touching the cache.
                this.finished = true;
                this.handler.removeCallbacks(this.timeoutTask);
                if (this.listener == null) {
                    return;
                }

                boolean consumed = false;
                // The keys are copied so entries can be removed and re-added during the loop
                // without disturbing its iteration.
                if (AdPreloader.this.nativeAds.size() > 0) {
                    ArrayList removeNativeAds = new ArrayList();
                    removeNativeAds.addAll(AdPreloader.this.nativeAds.keySet());
                    Iterator it = removeNativeAds.iterator();
                    while (it.hasNext()) {
                        String adId = (String) it.next();
                        if (this.requestSlots.size() > 0) {
                            boolean adExists = false;
                            Iterator it2 = this.requestSlots.iterator();

                            while (it2.hasNext()) {
                                AdQueue.AdItem reqAd = (AdQueue.AdItem) it2.next();
                                // Objects.equals lets a null adId match a null slot id instead of
                                // throwing.
                                if (reqAd != null && Objects.equals(adId, reqAd.adId)) {
                                    adExists = true;
                                }
                            }

                            if (!adExists) {
                                continue;
                            }
                        }

                        if (AdPreloader.this.nativeAds.containsKey(adId)) {
                            // The list is taken out and, if entries remain after the pop, put
                            // back, which moves the key to the end of the map's order. With keys A
                            // holding 2 results and B holding 1, serving A leaves the order B then
                            // A, so the next dispatch eligible for both serves B.
                            List<NativeAdvanceResult> bookList = AdPreloader.this.nativeAds.remove(adId);
                            if (bookList == null || bookList.size() <= 0) {
                                // A null or empty list is dropped so the slot no longer looks
                                // cached.
                                AdPreloader.this.nativeAds.remove(adId);
                                continue;
                            }

                            // The oldest result leaves the cache whether or not it turns out to be
                            // usable.
                            NativeAdvanceResult queryHelper = (NativeAdvanceResult) bookList.remove(0);
                            if (bookList.size() > 0) {
                                AdPreloader.this.nativeAds.put(adId, bookList);
                            }

                            // A result without ads is discarded and the loop moves on to the next
                            // slot, so a stale entry cannot end the search.
                            if (queryHelper != null && queryHelper.ads != null && queryHelper.ads.size() > 0) {
                                if (this.listener != null) {
                                    this.listener.onLoaded(queryHelper);
                                }

                                consumed = true;
                                break;
                            }
                        }
                    }
                }

                // No eligible ad was found, so the listener gets error code 0 and everything
                // collected in errorLog.
                if (!consumed) {
                    if (this.listener != null) {
                        this.listener.onAdFailed(0, this.errorLog);
                    }
                }

            }
        }

        /**
         * Each failure counts as a reply. Dispatch runs when all replies are in, when nothing was
         * expected, or after the timeout. Once the task is finished, late failures only lengthen
         * errorLog.
         */
        public void recordFailure(int errorno, String errormsg) {
            this.errorLog += errorno + StringDecoder.decode(new byte[]{}, new byte[]{}) + errormsg + StringDecoder.decode(new byte[]{}, new byte[]{});
            ++this.receivedCount;
            if (this.receivedCount == this.expectedCount || this.expectedCount == 0 || this.timedOut) {
                this.dispatch();
            }
        }
    }

    /**
     * Coordinator for one loadBanner call with the same counters, lock and timeout as
     * NativeLoadTask. It drains bannerAdLists, accepts any non-null entry without inspecting it,
     * and records the served loader in bannerAds.
     */
    public final class BannerLoadTask {
        public RewardVideoAdLoader.RewardVideoCallback listener;
        public boolean timedOut;
        public Handler handler;
        public int expectedCount;
        public int receivedCount;
        public final Object lock;
        public boolean finished;
        public final List<AdQueue.AdItem> requestSlots;
        public String errorLog;
        public Runnable timeoutTask;

        public BannerLoadTask() {
            this.timedOut = false;
            this.handler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.requestSlots = new ArrayList();
            this.errorLog = "";
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Marks the timeout and then records a failure, which forces dispatch unless
                    // the task already finished.
                    BannerLoadTask.setTimedOut(BannerLoadTask.this, true);
                    BannerLoadTask.this.recordFailure(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }

        public static boolean setTimedOut(BannerLoadTask task, boolean timedOut) {
            task.timedOut = timedOut;
            return timedOut;
        }

        // Hands the first cached ad of a requested slot to the listener, else reports the collected errors.
        public final void dispatch() {
            synchronized (this.lock) {
                if (this.finished) {
                    return;
                }

                this.finished = true;
                // The timeout is cancelled on the first dispatch, whichever path reached it.
                this.handler.removeCallbacks(this.timeoutTask);
                if (this.listener == null) {
                    return;
                }

                boolean consumed = false;
                if (AdPreloader.this.bannerAdLists.size() > 0) {
                    ArrayList removeBannerAdLists = new ArrayList();
                    // The key snapshot allows removing and re-adding keys while iterating.
                    removeBannerAdLists.addAll(AdPreloader.this.bannerAdLists.keySet());
                    Iterator it = removeBannerAdLists.iterator();
                    while (it.hasNext()) {
                        String adId = (String) it.next();
                        // With no requested slots, any cached banner slot may be served.
                        if (this.requestSlots.size() > 0) {
                            boolean adExists = false;
                            Iterator it2 = this.requestSlots.iterator();

                            while (it2.hasNext()) {
                                AdQueue.AdItem reqAd = (AdQueue.AdItem) it2.next();
                                if (reqAd != null && Objects.equals(adId, reqAd.adId)) {
                                    adExists = true;
                                }
                            }

                            if (!adExists) {
                                continue;
                            }
                        }

                        if (AdPreloader.this.bannerAdLists.containsKey(adId)) {
                            // The list is removed and re-added only if entries remain, so the
                            // served slot moves to the end of the order.
                            List<RewardVideoAdLoader> rewardVideoAdList = AdPreloader.this.bannerAdLists.remove(adId);
                            if (rewardVideoAdList == null || rewardVideoAdList.size() <= 0) {
                                AdPreloader.this.bannerAdLists.remove(adId);
                                continue;
                            }

                            // First in, first out: the earliest loaded loader is served.
                            RewardVideoAdLoader rewardVideoAdLoader = (RewardVideoAdLoader) rewardVideoAdList.remove(0);
                            if (rewardVideoAdList.size() > 0) {
                                AdPreloader.this.bannerAdLists.put(adId, rewardVideoAdList);
                            }

                            if (this.listener != null && rewardVideoAdLoader != null) {
                                // The listener receives the loader before the per-slot bookkeeping
                                // below runs.
                                this.listener.onLoaded(rewardVideoAdLoader);

                                try {
                                    // The loader previously served for this slot is removed and
                                    // its ad, listener and callback references nulled. Any throw
                                    // here is ignored so it cannot stop the new loader from being
                                    // recorded.
                                    if (AdPreloader.this.bannerAds.containsKey(adId)) {
                                        RewardVideoAdLoader adWrapper = (RewardVideoAdLoader) AdPreloader.this.bannerAds.remove(adId);
                                        if (adWrapper != null) {
                                            adWrapper.rewardVideoAd = null;
                                            adWrapper.listener = null;
                                            adWrapper.callback = null;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }

                                // The served loader becomes the slot's current entry and will be
                                // cleared in turn when the next one is served.
                                AdPreloader.this.bannerAds.put(adId, rewardVideoAdLoader);
                            }
                            consumed = true;
                            break;
                        }
                    }
                }

                // Reached when no requested slot had a queued loader; the collected errors go to
                // the listener.
                if (!consumed && this.listener != null) {
                    this.listener.onAdFailed(0, this.errorLog);
                }

            }
        }

        /**
         * Appends the failure, counts it as a reply, and dispatches on the last reply, when
         * nothing was expected, or after the timeout.
         */
        public void recordFailure(int errorno, String errormsg) {
            this.errorLog += errorno + StringDecoder.decode(new byte[]{}, new byte[]{}) + errormsg + StringDecoder.decode(new byte[]{}, new byte[]{});
            ++this.receivedCount;
            if (this.receivedCount == this.expectedCount || this.expectedCount == 0 || this.timedOut) {
                this.dispatch();
            }
        }
    }

    /**
     * Coordinator for one loadInterstitial call. It drains splashAdLists into onReady and records
     * each served wrapper in splashAds, replacing and clearing the previous one.
     */
    public final class SplashLoadTask {
        public InterstitialAdWrapper.LoadCallback listener;
        public boolean timedOut;
        public Handler handler;
        public int expectedCount;
        public int receivedCount;
        public final Object lock;
        public boolean finished;
        public final List<AdQueue.AdItem> requestSlots;
        public String errorLog;
        public Runnable timeoutTask;

        public SplashLoadTask() {
            this.timedOut = false;
            this.handler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.requestSlots = new ArrayList();
            this.errorLog = "";
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // The timeout sets the flag before recording a failure, so the failure forces
                    // the final dispatch.
                    SplashLoadTask.setTimedOut(SplashLoadTask.this, true);
                    SplashLoadTask.this.recordFailure(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }

        public static boolean setTimedOut(SplashLoadTask task, boolean timedOut) {
            task.timedOut = timedOut;
            return timedOut;
        }

        // Hands the first cached ad of a requested slot to the listener, else reports the collected errors.
        public final void dispatch() {
            synchronized (this.lock) {
                if (this.finished) {
                    return;
                }

                this.finished = true;
                // Cancelling here keeps a later timeout from recording a failure after the caller
                // was answered.
                this.handler.removeCallbacks(this.timeoutTask);
                if (this.listener == null) {
                    return;
                }

                boolean consumed = false;
                if (AdPreloader.this.splashAdLists.size() > 0) {
                    ArrayList removeSplashAdLists = new ArrayList();
                    // Iterating a copy of the keys allows the map to be changed inside the loop.
                    removeSplashAdLists.addAll(AdPreloader.this.splashAdLists.keySet());
                    Iterator it = removeSplashAdLists.iterator();
                    while (it.hasNext()) {
                        String adId = (String) it.next();
                        // An empty requestSlots lets every cached slot qualify.
                        if (this.requestSlots.size() > 0) {
                            boolean adExists = false;
                            Iterator it2 = this.requestSlots.iterator();

                            while (it2.hasNext()) {
                                AdQueue.AdItem reqAd = (AdQueue.AdItem) it2.next();
                                if (reqAd != null && Objects.equals(adId, reqAd.adId)) {
                                    adExists = true;
                                }
                            }

                            if (!adExists) {
                                continue;
                            }
                        }

                        if (AdPreloader.this.splashAdLists.containsKey(adId)) {
                            // Taking the list out and re-inserting it only when non-empty keeps
                            // empty lists out of the map.
                            List<InterstitialAdWrapper> interstitialAdList = AdPreloader.this.splashAdLists.remove(adId);
                            if (interstitialAdList == null || interstitialAdList.size() <= 0) {
                                AdPreloader.this.splashAdLists.remove(adId);
                                continue;
                            }

                            // The oldest wrapper for the slot is served.
                            InterstitialAdWrapper interstitialAdWrapper = (InterstitialAdWrapper) interstitialAdList.remove(0);
                            if (interstitialAdList.size() > 0) {
                                AdPreloader.this.splashAdLists.put(adId, interstitialAdList);
                            }

                            if (this.listener != null && interstitialAdWrapper != null) {
                                this.listener.onReady(interstitialAdWrapper);

                                try {
                                    if (AdPreloader.this.splashAds.containsKey(adId)) {
                                        // The earlier wrapper for this slot loses its ad and
                                        // listener references before the new one replaces it.
                                        // Errors during this cleanup are ignored.
                                        InterstitialAdWrapper adWrapper = (InterstitialAdWrapper) AdPreloader.this.splashAds.remove(adId);
                                        if (adWrapper != null) {
                                            adWrapper.interstitialAd = null;
                                            adWrapper.delegateListener = null;
                                            adWrapper.loadListener = null;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }

                                // Records the wrapper just served as the slot's current one.
                                AdPreloader.this.splashAds.put(adId, interstitialAdWrapper);
                            }
                            consumed = true;
                            break;
                        }
                    }
                }

                // No queued wrapper matched a requested slot, so the caller receives the
                // accumulated error text.
                if (!consumed && this.listener != null) {
                    this.listener.onAdFailed(0, this.errorLog);
                }

            }
        }

        /**
         * Shared completion rule: every reply counts, and dispatch runs on the last one, on zero
         * expected, or once timed out.
         */
        public void recordFailure(int errorno, String errormsg) {
            this.errorLog += errorno + StringDecoder.decode(new byte[]{}, new byte[]{}) + errormsg + StringDecoder.decode(new byte[]{}, new byte[]{});
            ++this.receivedCount;
            if (this.receivedCount == this.expectedCount || this.expectedCount == 0 || this.timedOut) {
                this.dispatch();
            }
        }
    }

    /**
     * Coordinator for one loadInterstitialVideo call. It drains rewardAdLists into onReady and
     * keeps the served loader in rewardAds.
     */
    public final class RewardLoadTask {
        public InterstitialVideoLoader.InterstitialLoadListener listener;
        public boolean timedOut;
        public Handler handler;
        public int expectedCount;
        public int receivedCount;
        public final Object lock;
        public boolean finished;
        public final List<AdQueue.AdItem> requestSlots;
        public String errorLog;
        public Runnable timeoutTask;

        public RewardLoadTask() {
            this.timedOut = false;
            this.handler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.requestSlots = new ArrayList();
            this.errorLog = "";
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Sets the flag before recording a failure so that a timeout always ends an
                    // unfinished task.
                    RewardLoadTask.setTimedOut(RewardLoadTask.this, true);
                    RewardLoadTask.this.recordFailure(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }

        public static boolean setTimedOut(RewardLoadTask task, boolean timedOut) {
            task.timedOut = timedOut;
            return timedOut;
        }

        // Hands the first cached ad of a requested slot to the listener, else reports the collected errors.
        public final void dispatch() {
            synchronized (this.lock) {
                if (this.finished) {
                    return;
                }

                this.finished = true;
                // The first dispatch cancels the pending timeout.
                this.handler.removeCallbacks(this.timeoutTask);
                if (this.listener == null) {
                    return;
                }

                boolean consumed = false;
                if (AdPreloader.this.rewardAdLists.size() > 0) {
                    ArrayList removeRewardAdLists = new ArrayList();
                    // The keys are snapshotted because entries are removed and re-inserted while
                    // scanning.
                    removeRewardAdLists.addAll(AdPreloader.this.rewardAdLists.keySet());
                    Iterator it = removeRewardAdLists.iterator();
                    while (it.hasNext()) {
                        String adId = (String) it.next();
                        // The filter applies only when the config produced slots; otherwise any
                        // cached slot qualifies.
                        if (this.requestSlots.size() > 0) {
                            boolean adExists = false;
                            Iterator it2 = this.requestSlots.iterator();

                            while (it2.hasNext()) {
                                AdQueue.AdItem reqAd = (AdQueue.AdItem) it2.next();
                                if (reqAd != null && Objects.equals(adId, reqAd.adId)) {
                                    adExists = true;
                                }
                            }

                            if (!adExists) {
                                continue;
                            }
                        }

                        if (AdPreloader.this.rewardAdLists.containsKey(adId)) {
                            // Removal and conditional re-insertion move a still-stocked slot to
                            // the end of the scan order.
                            List<InterstitialVideoLoader> rewardVideoAdList = AdPreloader.this.rewardAdLists.remove(adId);
                            if (rewardVideoAdList == null || rewardVideoAdList.size() <= 0) {
                                AdPreloader.this.rewardAdLists.remove(adId);
                                continue;
                            }

                            // The earliest ready loader for the slot is served.
                            InterstitialVideoLoader interstitialVideoLoader = (InterstitialVideoLoader) rewardVideoAdList.remove(0);
                            if (rewardVideoAdList.size() > 0) {
                                AdPreloader.this.rewardAdLists.put(adId, rewardVideoAdList);
                            }

                            if (this.listener != null && interstitialVideoLoader != null) {
                                this.listener.onReady(interstitialVideoLoader);

                                try {
                                    if (AdPreloader.this.rewardAds.containsKey(adId)) {
                                        // The loader previously served for this slot has its ad,
                                        // listener and callback nulled and is dropped from
                                        // rewardAds. Cleanup errors are swallowed.
                                        InterstitialVideoLoader adWrapper = (InterstitialVideoLoader) AdPreloader.this.rewardAds.remove(adId);
                                        if (adWrapper != null) {
                                            adWrapper.ad = null;
                                            adWrapper.listener = null;
                                            adWrapper.callback = null;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }

                                // The newly served loader becomes the slot's current one.
                                AdPreloader.this.rewardAds.put(adId, interstitialVideoLoader);
                            }
                            consumed = true;
                            break;
                        }
                    }
                }

                // With nothing servable, the caller is sent the accumulated errors.
                if (!consumed && this.listener != null) {
                    this.listener.onAdFailed(0, this.errorLog);
                }

            }
        }

        /**
         * Counts the failure as a reply and dispatches when the batch is complete, nothing was
         * expected, or the timeout has fired.
         */
        public void recordFailure(int errorno, String errormsg) {
            this.errorLog += errorno + StringDecoder.decode(new byte[]{}, new byte[]{}) + errormsg + StringDecoder.decode(new byte[]{}, new byte[]{});
            ++this.receivedCount;
            if (this.receivedCount == this.expectedCount || this.expectedCount == 0 || this.timedOut) {
                this.dispatch();
            }
        }
    }

    /**
     * Coordinator for one loadNativeTemplate call. It drains interstitialAdLists into onLoaded and
     * keeps the served loader in interstitialAds.
     */
    public final class InterstitialLoadTask {
        public NativeTemplateAdLoader.Callback listener;
        public boolean timedOut;
        public Handler handler;
        public int expectedCount;
        public int receivedCount;
        public final Object lock;
        public boolean finished;
        public final List<AdQueue.AdItem> requestSlots;
        public String errorLog;
        public Runnable timeoutTask;

        public InterstitialLoadTask() {
            this.timedOut = false;
            this.handler = new Handler(Looper.getMainLooper());
            this.expectedCount = 0;
            this.receivedCount = 0;
            this.lock = new Object();
            this.finished = false;
            this.requestSlots = new ArrayList();
            this.errorLog = "";
            this.timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // Marks the timeout and records a failure, which completes any task not
                    // already finished.
                    InterstitialLoadTask.setTimedOut(InterstitialLoadTask.this, true);
                    InterstitialLoadTask.this.recordFailure(0, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }

        public static boolean setTimedOut(InterstitialLoadTask task, boolean timedOut) {
            task.timedOut = timedOut;
            return timedOut;
        }

        // Hands the first cached ad of a requested slot to the listener, else reports the collected errors.
        public final void dispatch() {
            synchronized (this.lock) {
                if (this.finished) {
                    return;
                }

                this.finished = true;
                // Removing the timeout callback stops it from firing after the caller has its
                // answer.
                this.handler.removeCallbacks(this.timeoutTask);
                if (this.listener == null) {
                    return;
                }

                boolean consumed = false;
                if (AdPreloader.this.interstitialAdLists.size() > 0) {
                    ArrayList removeInterstitialAdLists = new ArrayList();
                    // A copy of the keys is scanned because the map is edited inside the loop.
                    removeInterstitialAdLists.addAll(AdPreloader.this.interstitialAdLists.keySet());
                    Iterator it = removeInterstitialAdLists.iterator();
                    while (it.hasNext()) {
                        String adId = (String) it.next();
                        // When the config gave no slots, any cached template slot may be served.
                        if (this.requestSlots.size() > 0) {
                            boolean adExists = false;
                            Iterator it2 = this.requestSlots.iterator();

                            while (it2.hasNext()) {
                                AdQueue.AdItem reqAd = (AdQueue.AdItem) it2.next();
                                if (reqAd != null && Objects.equals(adId, reqAd.adId)) {
                                    adExists = true;
                                }
                            }

                            if (!adExists) {
                                continue;
                            }
                        }

                        if (AdPreloader.this.interstitialAdLists.containsKey(adId)) {
                            // The slot is removed, then put back only if loaders remain, which
                            // places it last in scan order.
                            List<NativeTemplateAdLoader> interstitialAdList = AdPreloader.this.interstitialAdLists.remove(adId);
                            if (interstitialAdList == null || interstitialAdList.size() <= 0) {
                                AdPreloader.this.interstitialAdLists.remove(adId);
                                continue;
                            }

                            // The oldest loaded template ad for the slot is served.
                            NativeTemplateAdLoader interstitialAdWrapper = (NativeTemplateAdLoader) interstitialAdList.remove(0);
                            if (interstitialAdList.size() > 0) {
                                AdPreloader.this.interstitialAdLists.put(adId, interstitialAdList);
                            }

                            if (this.listener != null && interstitialAdWrapper != null) {
                                this.listener.onLoaded(interstitialAdWrapper);

                                try {
                                    if (AdPreloader.this.interstitialAds.containsKey(adId)) {
                                        NativeTemplateAdLoader adWrapper = (NativeTemplateAdLoader) AdPreloader.this.interstitialAds.remove(adId);
                                        if (adWrapper != null) {
                                            // The previously served loader for this slot is
                                            // released before the new one replaces it. Any error
                                            // from release is ignored.
                                            adWrapper.release();
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }

                                // The newly served loader becomes the one released on the next
                                // replacement.
                                AdPreloader.this.interstitialAds.put(adId, interstitialAdWrapper);
                            }
                            consumed = true;
                            break;
                        }
                    }
                }

                // No requested slot had a cached loader, so the listener gets the collected
                // errors.
                if (!consumed && this.listener != null) {
                    this.listener.onAdFailed(0, this.errorLog);
                }

            }
        }

        /**
         * Counts the failure as a reply and dispatches when every reply is in, when nothing was
         * expected, or after the timeout.
         */
        public void recordFailure(int errorno, String errormsg) {
            this.errorLog += errorno + StringDecoder.decode(new byte[]{}, new byte[]{}) + errormsg + StringDecoder.decode(new byte[]{}, new byte[]{});
            ++this.receivedCount;
            if (this.receivedCount == this.expectedCount || this.expectedCount == 0 || this.timedOut) {
                this.dispatch();
            }
        }
    }
}
