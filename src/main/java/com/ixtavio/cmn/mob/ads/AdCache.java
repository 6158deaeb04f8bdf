/*
 * Keeps per-slot caches of ads returned by the KsAdSDK load manager for six ad kinds, keyed by ad
 * id text, and hands one ad at a time to a caller's listener. Each load method parses the position
 * string into AdQueue items through getPosInfos, keeps the items of its own type codes, and sends
 * SDK requests only for slots whose cache is missing or empty. A new loader object per call counts
 * the callbacks against the number of requests, and its finish runs once: when every request has
 * reported, when the main-thread timeout fires, or at once when nothing needs loading or a usable
 * cached slot exists. finish walks the parsed items in order, gives the first cached ad to the
 * listener and puts the remainder back in the map. The load methods are synchronized on the
 * singleton, while the SDK callbacks and finish read and write the same maps without that lock.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.oppo.oppo.AppUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.welrera.ads.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holder of the six ad maps plus the inner loader classes that read them; obtain it
 * through getInstance so every caller shares the same caches.
 */
public class AdCache {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile AdCache instance;

    /**
     * Maps the slot id string to native ads not yet handed out; finish takes index 0, which after
     * a merge is the newest ad, and an entry that has run dry is removed so the next load requests
     * it again.
     */
    public final Map<String,List<KsNativeAd>> nativeAds = new HashMap<>();
    /**
     * Splash ads per slot; loadSplashAds rewrites each entry to keep only ads still reporting
     * isAdEnable before it decides whether the slot needs a request.
     */
    public final Map<String,List<KsSplashScreenAd>> splashAds = new HashMap<>();
    /**
     * Reward video ads per slot, filtered by isAdEnable in loadRewardVideoAds the same way as
     * splash ads.
     */
    public final Map<String,List<KsRewardVideoAd>> rewardVideoAds = new HashMap<>();

    /**
     * Interstitial ads per slot; unlike splash, reward and full screen, entries here are not
     * filtered by isAdEnable, so only an empty or missing list triggers a request.
     */
    public final Map<String,List<KsInterstitialAd>> interstitialAds = new HashMap<>();
    /**
     * Full screen video ads per slot, filtered by isAdEnable on each loadFullScreenAds call.
     */
    public final Map<String,List<KsFullScreenVideoAd>> fullScreenAds = new HashMap<>();
    /**
     * Feed ads per slot; as with native and interstitial, only an empty or missing list counts as
     * no cache.
     */
    public final Map<String, List<KsFeedAd>> feedAds = new HashMap<>();


    /**
     * Native ad load for one position string: a slot is requested when its list is missing or
     * empty. When force is true, finish runs before any request answers, so the listener gets an
     * existing cached ad or an error straight away, and the requests that still go out only refill
     * the cache for later calls.
     */
    public synchronized void loadNativeAds(String posId, final int width, final boolean force,final NativeAdListenerBase listener) {

        //解析posID推荐位

        List<AdQueue.AdItem> posList = getPosInfos(posId);

        // Set only when a slot among the first getCount() native items holds ads; it makes finish
        // run immediately instead of waiting for the requests.
        boolean hasCache = false;

        // Counts only items of native type, so getCount() limits the cache check to the first N
        // matching items in config order. Example: getCount() is 2 and items A, B and C are native
        // with ads cached only under C: pos is 2 at C, 2 < 2 fails, and the call waits for A and B
        // to load.
        int pos = 0;
        final List<AdQueue.AdItem> list = new ArrayList<>();
        if(posList.size() > 0){
            for(AdQueue.AdItem config : posList){
                // Any of the seven type values tested next counts as native; items of every other
                // type are skipped here but still go into the loader's posList.
                int type = config.type;
                //原生广告类型
                if(type == 9 || type == 0 || type == 1 || type == 11 || type == 3 || type == 13 || type == 30){

                    // A missing key and a key mapped to null or an empty list both lead to a
                    // request; no isAdEnable check is made for native ads.
                    if(nativeAds.containsKey(config.adId)){
                        List<KsNativeAd> ksNativeAds =  nativeAds.get(config.adId);
                        boolean noCache = ksNativeAds == null || ksNativeAds.size() <= 0;
                        if(noCache){
                            list.add(config);
                        }else if(pos < KsAdController.getInstance().getCount()){
                            hasCache = true;
                        }

                    }else{
                        list.add(config);
                    }

                    pos++;
                }
            }
        }


        // One loader per call, so counts, timeout and finished flag belong to this listener alone,
        // while the ad maps it reads are shared by all callers.
        NativeLoader nativeLoader = new NativeLoader();
        nativeLoader.listener = listener;
        // The timeout is posted before any request is sent, so even if no SDK callback ever
        // arrives, finish still runs after getTimeout() and the listener is answered.
        nativeLoader.handler.postDelayed(nativeLoader.timeoutTask, KsAdController.getInstance().getTimeout());

        // Every item in list becomes one request and every request reports once through success or
        // onLoadFailed, so finish is reached when loadedCount equals this number.
        int expectedCount = list.size();
        nativeLoader.posList.clear();
        // posList gets all parsed items, not only native ones; finish looks up each item's adId in
        // nativeAds in this order.
        nativeLoader.posList.addAll(posList);
        nativeLoader.expectedCount = expectedCount;
        //空就不加载
        if (list.size() == 0 || force || hasCache) {
            // Later calls to finish from callbacks or the timeout return at the finished flag, so
            // the listener is answered exactly once per loader.
            nativeLoader.finish();
        }
        // Requests are sent even when finish has already run, so a forced or cache-served call
        // still tops up the cache for later calls.
        if (list.size() > 0) {
            //加载广告
            for(AdQueue.AdItem config : list){
                final AdQueue.AdItem adConfig = config;
                // The ad id must be plain decimal text; a non-numeric id throws
                // NumberFormatException out of this method after earlier items' requests were
                // sent, and the already posted timeout then ends the loader.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.adId)).build();
                // The item's weight is passed as the number of ads asked for in this request.
                scene.setAdNum(adConfig.weight);
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                loadManager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failure counts toward expectedCount just like a load, so one failed
                        // slot out of two does not stall the loader.
                        nativeLoader.onLoadFailed(code, msg);
                    }

                    @Override
                    public void onNativeAdLoad(List<KsNativeAd> ads) {
                        //计数
                        nativeLoader.loadedCount++;

                        // The cache key is rebuilt from the parsed long, so it matches the item's
                        // adId only when that id has no leading zeros or sign; for example an adId
                        // of "0123" is stored under "123" and finish will not find it.
                        String slotId = scene.getPosId()+"";
                        // Any exception while merging is discarded so that the counting check
                        // after this block still runs and the loader can finish.
                        try{
                            // Older cached ads are appended after the new ones, so the newest ad
                            // sits at index 0 and is the one finish hands out first; the SDK's
                            // list object itself is stored.
                            if(nativeAds.containsKey(slotId)){
                                List<KsNativeAd> list =  nativeAds.get(slotId);
                                if(ads != null && list != null){
                                    ads.addAll(list);
                                }
                            }
                            // A null result leaves the cache as it was but has still been counted;
                            // when the count reaches expectedCount the check after this block
                            // calls finish. Example: two requests, one fails first (count 1), this
                            // load brings it to 2 and finish delivers the new ad.
                            if(ads != null){
                                nativeAds.put(slotId, ads);
                            }
                        }catch (Throwable th){

                        }

                        //计数
                        if(nativeLoader.loadedCount == nativeLoader.expectedCount || nativeLoader.expectedCount == 0){
                            //finish
                            nativeLoader.finish();
                        }
                    }
                });
            }
        }
    }


    /**
     * Splash ad load for one position string; there is no force flag, so finish runs early only
     * when nothing needs loading or a usable cached slot is within the first getCount() splash
     * items.
     */
    public synchronized void loadSplashAds(String posId, final SplashAdBase listener) {

        //解析posID推荐位

        List<AdQueue.AdItem> posList = getPosInfos(posId);

        // True only when a slot within the first getCount() splash items still has enabled ads
        // after filtering.
        boolean hasCache = false;

        // Advances only for type 10 items, so the getCount() limit applies to splash items alone.
        int pos = 0;
        final List<AdQueue.AdItem> list = new ArrayList<>();
        if(posList.size() > 0){
            for(AdQueue.AdItem config : posList){
                // Only type 10 items are handled here; others are ignored in this loop but kept in
                // posList.
                if(config.type == 10){                 //type = 10 开屏

                    if (splashAds.containsKey(config.adId)) {
                        List<KsSplashScreenAd> ksSplashScreenAds = splashAds.get(config.adId);
                        boolean noCache = ksSplashScreenAds == null || ksSplashScreenAds.size() <= 0;
                        // The cached list is rebuilt with non-null ads that report isAdEnable, and
                        // the map entry is replaced so finish never picks an ad dropped here.
                        if (!noCache) {
                            List<KsSplashScreenAd> newAds = new ArrayList<>();
                            for (KsSplashScreenAd ksSplashScreenAd : ksSplashScreenAds) {
                                if (ksSplashScreenAd != null && ksSplashScreenAd.isAdEnable()) {
                                    newAds.add(ksSplashScreenAd);
                                }
                            }
                            if (newAds.size() > 0) {
                                splashAds.put(config.adId, newAds);
                            } else {
                                // A slot whose ads all failed the filter is treated as uncached
                                // and requested again; its old entry keeps the stale list until
                                // the new ad is merged in.
                                noCache = true;
                            }
                        }
                        if (noCache) {
                            list.add(config);
                        } else if (pos < KsAdController.getInstance().getCount()) {
                            hasCache = true;
                        }
                    } else {
                        list.add(config);
                    }

                    pos++;
                }
            }
        }


        // Per-call splash loader; its finish delivers a single KsSplashScreenAd rather than a
        // list.
        SplashLoader splashLoader = new SplashLoader();
        splashLoader.listener = listener;
        // Timeout posted before the requests so the listener is answered even when the SDK never
        // calls back.
        splashLoader.handler.postDelayed(splashLoader.timeoutTask, KsAdController.getInstance().getTimeout());

        // Number of splash requests that will be sent; each reports through onSplashScreenAdLoad
        // or onError.
        int expectedCount = list.size();
        splashLoader.posList.clear();
        // All parsed items, of every type, are handed to the loader for its lookup in splashAds.
        splashLoader.posList.addAll(posList);
        splashLoader.expectedCount = expectedCount;
        //空就不加载
        if (list.size() == 0 || hasCache) {
            // Any later finish call from a callback or the timeout returns at the finished flag.
            splashLoader.finish();
        }
        // Requests still go out after an early finish, so the results land in the cache for the
        // next call.
        if (list.size() > 0) {
            //加载广告
            for(AdQueue.AdItem config : list){
                final AdQueue.AdItem adConfig = config;
                // A non-numeric adId throws here, after earlier requests were sent; the posted
                // timeout still ends this loader later.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.adId)).build();
                // The item's weight becomes the requested ad count.
                scene.setAdNum(adConfig.weight);
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                loadManager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures are counted through onLoadFailed, which also stores the
                        // formatted error text for finish.
                        splashLoader.onLoadFailed(code, msg);
                    }

                    // Not used; only the load and error callbacks drive counting.
                    @Override
                    public void onRequestResult(int adNumber) {

                    }

                    // The SDK delivers a single splash ad per callback here, not a list.
                    @Override
                    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                        //计数
                        splashLoader.loadedCount++;

                        // Key rebuilt from the parsed long, so it equals adId only for plain
                        // decimal ids without leading zeros.
                        String slotId = scene.getPosId()+"";
                        // Holds the map's own monitor while building the merged entry; finish and
                        // loadSplashAds do not take this monitor.
                        synchronized (splashAds) {
                            try{
                                // A fresh list is built with the new ad first and older cached ads
                                // after it, so finish hands out the newest ad first.
                                List<KsSplashScreenAd> splashAdList = new ArrayList<>();
                                splashAdList.add(ksSplashScreenAd);
                                if(splashAds.containsKey(slotId)){
                                    List<KsSplashScreenAd> list =  splashAds.get(slotId);
                                    if(list != null && list.size() > 0){
                                        splashAdList.addAll(list);
                                    }
                                }
                                // Stored even if the previous entry was missing or empty; any
                                // exception in this block is discarded so counting continues.
                                splashAds.put(slotId, splashAdList);
                            }catch (Throwable th){

                            }
                        }

                        //计数
                        if(splashLoader.loadedCount == splashLoader.expectedCount || splashLoader.expectedCount == 0){
                            //finish
                            splashLoader.finish();
                        }
                    }


                });
            }
        }

    }


    /**
     * Reward video load for one position string; slots with no enabled cached ad are requested,
     * and finish delivers one ad in a single-element list.
     */
    public synchronized void loadRewardVideoAds(String posId, final AbstractRewardVideoListener listener) {

        //解析posID推荐位
        List<AdQueue.AdItem> posList = getPosInfos(posId);

        // True only when one of the first getCount() reward items still has enabled ads after
        // filtering.
        boolean hasCache = false;

        // Advances only for type 4 items, so the getCount() limit counts reward items alone.
        int pos = 0;
        final List<AdQueue.AdItem> list = new ArrayList<>();
        if(posList.size() > 0){
            for(AdQueue.AdItem config : posList){
                // Only type 4 items are considered here; others are skipped but still reach
                // posList.
                if(config.type == 4){                 //type = 4 激励视频

                    if(rewardVideoAds.containsKey(config.adId)){
                        List<KsRewardVideoAd> ksRewardVideoAds =  rewardVideoAds.get(config.adId);
                        boolean noCache = ksRewardVideoAds == null || ksRewardVideoAds.size() <= 0;
                        // Cached ads are kept only if non-null and isAdEnable, and the filtered
                        // list replaces the map entry.
                        if(!noCache){
                            List<KsRewardVideoAd> newAds = new ArrayList<>();
                            for (KsRewardVideoAd ksRewardVideoAd : ksRewardVideoAds) {
                                if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
                                    newAds.add(ksRewardVideoAd);
                                }
                            }
                            if (newAds.size() > 0) {
                                rewardVideoAds.put(config.adId, newAds);
                            } else {
                                // All cached ads failed the filter, so the slot is requested
                                // again.
                                noCache = true;
                            }
                        }
                        if(noCache){
                            list.add(config);
                        }else if(pos < KsAdController.getInstance().getCount()){
                            hasCache = true;
                        }

                    }else{
                        list.add(config);
                    }

                    pos++;
                }
            }
        }

        // Per-call reward loader sharing the rewardVideoAds map with every other call.
        RewardLoader rewardLoader = new RewardLoader();
        rewardLoader.listener = listener;
        // Timeout guarantees the listener is answered even if no callback arrives.
        rewardLoader.handler.postDelayed(rewardLoader.timeoutTask, KsAdController.getInstance().getTimeout());

        // One expected report per reward request.
        int expectedCount = list.size();
        rewardLoader.posList.clear();
        // Every parsed item, of any type, is checked by finish against rewardVideoAds in this
        // order.
        rewardLoader.posList.addAll(posList);
        rewardLoader.expectedCount = expectedCount;
        //空就不加载
        if (list.size() == 0 || hasCache) {
            // Later finish calls return at the finished flag, so only this first call answers the
            // listener.
            rewardLoader.finish();
        }

        // Requests go out even after an early finish, to refill the cache.
        if (list.size() > 0) {
            //加载广告
            for(AdQueue.AdItem config : list){
                final AdQueue.AdItem adConfig = config;
                // Throws for a non-numeric adId after earlier requests were sent; the timeout then
                // ends the loader.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.adId)).build();
                // The item's weight is the requested ad count.
                scene.setAdNum(adConfig.weight);
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                loadManager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failure counts toward expectedCount and sets the loader's error text.
                        rewardLoader.onLoadFailed(code, msg);
                    }

                    // Not used; results are taken from onRewardVideoAdLoad.
                    @Override
                    public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
                    }

                    // Merges the returned list into the cache with new ads first.
                    @Override
                    public void onRewardVideoAdLoad(List<KsRewardVideoAd> ksRewardVideoAds) {
                        //计数
                        rewardLoader.loadedCount++;

                        // Key rebuilt from the parsed long; it matches adId only for plain decimal
                        // ids.
                        String slotId = scene.getPosId()+"";
                        // Exceptions while merging are discarded so counting below still runs.
                        try{
                            if(rewardVideoAds.containsKey(slotId)){
                                List<KsRewardVideoAd> list =  rewardVideoAds.get(slotId);
                                // Older cached ads are appended to the SDK's list, which is then
                                // stored as the slot's entry.
                                if(ksRewardVideoAds != null && list != null){
                                    ksRewardVideoAds.addAll(list);
                                }
                            }
                            // A null result changes nothing in the cache but has already been
                            // counted.
                            if(ksRewardVideoAds != null){
                                rewardVideoAds.put(slotId, ksRewardVideoAds);
                            }
                        }catch (Throwable th){

                        }

                        //计数
                        if(rewardLoader.loadedCount == rewardLoader.expectedCount || rewardLoader.expectedCount == 0){
                            //finish
                            rewardLoader.finish();
                        }
                    }

                });
            }
        }

    }


    /**
     * Full screen video load for one position string, following the same cache check and loader
     * steps as the reward method.
     */
    public synchronized  void loadFullScreenAds(String posId, final AbstractFullScreenAdListener listener ) {

        //解析posID推荐位

        List<AdQueue.AdItem> posList =  getPosInfos(posId);

        // True only when a slot among the first getCount() full screen items still has enabled
        // ads.
        boolean hasCache = false;

        // Advances only for type 5 items.
        int pos = 0;
        final List<AdQueue.AdItem> list = new ArrayList<>();
        if(posList.size() > 0) {
            for (AdQueue.AdItem config : posList) {
                // Only type 5 items are handled; others stay in posList for finish.
                if (config.type == 5) {                 //type = 5 全屏广告

                    if (fullScreenAds.containsKey(config.adId)) {
                        List<KsFullScreenVideoAd> fullScreenVideoAds = fullScreenAds.get(config.adId);

                        boolean noCache = fullScreenVideoAds == null || fullScreenVideoAds.size() <= 0;
                        // Cached ads are reduced to non-null ones that report isAdEnable, and the
                        // entry is replaced with the result.
                        if (!noCache) {
                            List<KsFullScreenVideoAd> newAds = new ArrayList<>();
                            for (KsFullScreenVideoAd fullScreenVideoAd : fullScreenVideoAds) {
                                if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
                                    newAds.add(fullScreenVideoAd);
                                }
                            }
                            if (newAds.size() > 0) {
                                fullScreenAds.put(config.adId, newAds);
                            } else {
                                // No enabled ad remains, so the slot is requested again.
                                noCache = true;
                            }
                        }
                        if (noCache) {
                            list.add(config);
                        } else if (pos < KsAdController.getInstance().getCount()) {
                            hasCache = true;
                        }

                    } else {
                        list.add(config);
                    }

                    pos++;
                }
            }
        }

        // Per-call full screen loader; the callbacks for its requests are handled by
        // FullScreenVideoLoadListener rather than an inline listener.
        FullScreenLoader fullScreenLoader = new FullScreenLoader();
        fullScreenLoader.listener = listener;
        // Timeout ensures the listener is answered even without any SDK callback.
        fullScreenLoader.handler.postDelayed(fullScreenLoader.timeoutTask, KsAdController.getInstance().getTimeout());

        // One expected report per full screen request.
        int expectedCount = list.size();
        fullScreenLoader.posList.clear();
        // All parsed items are given to the loader for its lookup in fullScreenAds.
        fullScreenLoader.posList.addAll(posList);
        fullScreenLoader.expectedCount = expectedCount;
        //空就不加载
        if (list.size() == 0 || hasCache) {
            // Any later finish call returns at the finished flag.
            fullScreenLoader.finish();
        }

        // Requests still go out after an early finish.
        if (list.size() > 0) {
            //加载广告
            for(AdQueue.AdItem config : list) {
                final AdQueue.AdItem adConfig = config;
                // A non-numeric adId throws here, after earlier requests were sent.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.adId)).build();
                scene.setAdNum(adConfig.weight);
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                // FullScreenVideoLoadListener is handed this cache, the loader and the scene, so
                // it can reach the shared map, the counters and the slot id.
                loadManager.loadFullScreenVideoAd(scene, new FullScreenVideoLoadListener(this, fullScreenLoader, scene));
            }
        }

    }


    /**
     * FEED
     */
    public synchronized void loadFeedAds(Context context, String posId, final  FeedAdCallback listener){

        //解析posID推荐位

        List<AdQueue.AdItem> posList =  getPosInfos(posId);

        // True only when a slot among the first getCount() feed items has cached ads; feed ads are
        // not filtered by isAdEnable.
        boolean hasCache = false;

        // Advances only for type 7 and type 8 items.
        int pos = 0;
        final List<AdQueue.AdItem> list = new ArrayList<>();
        if(posList.size() > 0) {
            for (AdQueue.AdItem config : posList) {
                // Both type 7 and type 8 are loaded as feed ads.
                if (config.type == 7 || config.type == 8) {                 //type = 7 或 8 信息流
                    // A missing key or a null or empty list leads to a request.
                    if (feedAds.containsKey(config.adId)) {
                        List<KsFeedAd> ksFeedAds = feedAds.get(config.adId);
                        boolean noCache = ksFeedAds == null || ksFeedAds.size() <= 0;
                        if (noCache) {
                            list.add(config);
                        } else if (pos < KsAdController.getInstance().getCount()) {
                            hasCache = true;
                        }
                    } else {
                        list.add(config);
                    }

                    pos++;
                }
            }
        }

        // Per-call feed loader sharing feedAds with all other calls.
        FeedLoader feedLoader = new FeedLoader();
        feedLoader.listener = listener;
        // Timeout posted before any request so the listener is always answered.
        feedLoader.handler.postDelayed(feedLoader.timeoutTask, KsAdController.getInstance().getTimeout());

        // One expected report per feed request.
        int expectedCount = list.size();
        feedLoader.posList.clear();
        // Every parsed item is checked by finish against feedAds in this order.
        feedLoader.posList.addAll(posList);
        feedLoader.expectedCount = expectedCount;
        //空就不加载
        if (list.size() == 0 || hasCache) {
            // Later finish calls return at the finished flag.
            feedLoader.finish();
        }

        // The context is read only inside this branch, so when every slot is served from cache the
        // context is never touched.
        if (list.size() > 0) {
            //加载广告
            int orientation = context.getResources().getConfiguration().orientation;
            // The screen width in pixels and the current orientation are given to every feed
            // request in this call.
            int width = DisplayUtils.getScreenWidth(context);  //pixels
            for(AdQueue.AdItem config : list) {
                final AdQueue.AdItem adConfig = config;
                // A non-numeric adId throws here, after earlier requests were sent.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.adId)).build();
                // The item's weight is the requested ad count.
                scene.setAdNum(adConfig.weight);
                scene.setScreenOrientation(orientation);
                scene.setWidth(width);
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                // Requests feed ads sized to the screen width and orientation set on the scene.
                loadManager.loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // A failure counts toward expectedCount and sets the loader's error text.
                        feedLoader.onLoadFailed(code, msg);
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> ksFeedAds) {
                        //计数
                        feedLoader.loadedCount++;
                        // Key rebuilt from the parsed long; it matches adId only for plain decimal
                        // ids without leading zeros.
                        String slotId = scene.getPosId() + "";
                        // Exceptions while merging are discarded so the count check still runs.
                        try {
                            if (feedAds.containsKey(slotId)) {
                                List<KsFeedAd> list = feedAds.get(slotId);
                                // Older cached ads are appended after the new ones in the SDK's
                                // list, which becomes the slot's entry.
                                if (ksFeedAds != null && list != null) {
                                    ksFeedAds.addAll(list);
                                }
                            }
                            // A null result leaves the cache unchanged but has been counted
                            // already.
                            if (ksFeedAds != null) {
                                feedAds.put(slotId, ksFeedAds);
                            }
                        } catch (Throwable th) {

                        }

                        //计数
                        if (feedLoader.loadedCount == feedLoader.expectedCount || feedLoader.expectedCount == 0) {
                            //finish
                            feedLoader.finish();
                        }
                    }
                });

            }
        }
    }

    /**
     * 插屏
     */
    public synchronized void loadInterstitialAds(String posId,  boolean force, final BaseInterstitialListener listener){

        //解析posID推荐位

        List<AdQueue.AdItem> posList =  getPosInfos(posId);

        // True only when a slot among the first getCount() interstitial items has cached ads; no
        // isAdEnable filter is applied.
        boolean hasCache = false;

        // Advances only for type 2 items.
        int pos = 0;
        final List<AdQueue.AdItem> list = new ArrayList<>();
        if(posList.size() > 0) {
            for (AdQueue.AdItem config : posList) {
                // Only type 2 items are loaded as interstitials; others stay in posList.
                if (config.type == 2) {                 //插屏广告

                    // A missing key or a null or empty list leads to a request.
                    if (interstitialAds.containsKey(config.adId)) {
                        List<KsInterstitialAd> ksInterstitialAds = interstitialAds.get(config.adId);

                        boolean noCache = ksInterstitialAds == null || ksInterstitialAds.size() <= 0;

                        if (noCache) {
                            list.add(config);
                        } else if (pos < KsAdController.getInstance().getCount()) {
                            hasCache = true;
                        }
                    } else {
                        list.add(config);
                    }

                    pos++;
                }
            }
        }

        // Per-call interstitial loader; when force is true its finish runs before any request
        // answers.
        InterstitialLoader interstitialLoader = new InterstitialLoader();
        interstitialLoader.listener = listener;
        // Timeout posted first so the listener is answered even without callbacks.
        interstitialLoader.handler.postDelayed(interstitialLoader.timeoutTask, KsAdController.getInstance().getTimeout());

        // One expected report per interstitial request.
        int expectedCount = list.size();
        interstitialLoader.posList.clear();
        // All parsed items are checked by finish against interstitialAds in this order.
        interstitialLoader.posList.addAll(posList);
        interstitialLoader.expectedCount = expectedCount;
        //空就不加载
        if (list.size() == 0 || force || hasCache) {
            // Runs early when nothing needs loading, when a cached slot qualifies, or when force
            // is true; later calls return at the finished flag.
            interstitialLoader.finish();
        }

        // Requests are still sent after an early finish so the cache is refilled.
        if (list.size() > 0) {
            //加载广告
            for(AdQueue.AdItem config : list) {
                final AdQueue.AdItem adConfig = config;
                // A non-numeric adId throws here, after earlier requests were sent.
                final KsScene scene = new KsScene.Builder(Long.parseLong(adConfig.adId)).build();
                // The item's weight is the requested ad count.
                scene.setAdNum(adConfig.weight);
                KsLoadManager loadManager = KsAdSDK.getLoadManager();
                loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Failures are counted and their text kept for finish.
                        interstitialLoader.onLoadFailed(code, msg);
                    }

                    // Merges the returned list into the cache with new ads first, then counts
                    // toward finish.
                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> ksInterstitialAds) {
                        //计数
                        interstitialLoader.loadedCount++;

                        // Key rebuilt from the parsed long; it matches adId only for plain decimal
                        // ids.
                        String slotId = scene.getPosId() + "";
                        // Exceptions while merging are discarded so counting continues.
                        try {
                            if (interstitialAds.containsKey(slotId)) {
                                List<KsInterstitialAd> list = interstitialAds.get(slotId);
                                // Older cached ads are appended to the SDK's list, which is stored
                                // as the slot's entry.
                                if (ksInterstitialAds != null && list != null) {
                                    ksInterstitialAds.addAll(list);
                                }
                            }
                            // A null result leaves the cache unchanged but is still counted.
                            if (ksInterstitialAds != null) {
                                interstitialAds.put(slotId, ksInterstitialAds);
                            }
                        } catch (Throwable th) {

                        }

                        //计数
                        if (interstitialLoader.loadedCount == interstitialLoader.expectedCount || interstitialLoader.expectedCount == 0) {
                            //finish
                            interstitialLoader.finish();
                        }
                    }

                    // Not used; counting relies on the load and error callbacks alone.
                    @Override
                    public void onRequestResult(int adNumber) {

                    }
                });
            }
        }

    }




    /**
     * Per-call state for one splash load: request counts, a one-shot finish and the main-thread
     * timeout. Its finish delivers one ad from splashAds or an error to the listener.
     */
    public final class SplashLoader{
        /**
         * Set only by the timeout task, so that onLoadFailed finishes no matter what the counts
         * say.
         */
        public boolean timedOut = false;
        public SplashAdBase listener;
        /**
         * Main-looper handler, so the timeout runs on the main thread; finish cancels it through
         * this same handler.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of requests sent for this call; 0 means nothing was requested.
         */
        public int expectedCount;
        /**
         * Counts successes and failures alike, plus one more when the timeout fires; it is a plain
         * int with no lock.
         */
        public int loadedCount;

        /**
         * Guards only finish, so the finished check and the delivery happen as one step.
         */
        public final Object lock = new Object();
        /**
         * Once true, every later finish call returns without doing anything.
         */
        public boolean finished = false;
        public final List<AdQueue.AdItem> posList = new ArrayList<>();
        /**
         * Empty until a failure or timeout; each new failure overwrites it, so finish reports only
         * the last one.
         */
        public String errorMessage = "";
        // 超时任务
        public Runnable timeoutTask = new Runnable() {
            // Marks the loader as timed out before calling onLoadFailed, so the check there calls
            // finish whatever the counts are; the message built here includes the expected and
            // loaded counts.
            @Override
            public void run() {
                timedOut = true;
                onLoadFailed(0, StringDecoder.decode(new byte[]{},new byte[]{})+expectedCount+StringDecoder.decode(new byte[]{},new byte[]{})+loadedCount);
            }
        };

        /**
         * One-shot delivery: on the first call it cancels the timeout, then hands the listener the
         * first cached splash ad found by walking posList in order, or an error if none is cached.
         */
        public void finish() {
            synchronized (lock) {
                // Reached again from later callbacks, failures or the timeout after an early
                // finish; only the first call does any work.
                if(finished){
                    return;
                }

                //finish
                finished = true;
                //移除超时任务
                handler.removeCallbacks(timeoutTask);
                // With no listener the loader is still marked finished and the cache is left
                // untouched.
                if(listener == null){
                    return;
                }

                // Becomes true only when an ad was handed out; otherwise an error is reported
                // below.
                boolean hasAd = false;

                //查找可用的cache
                if(posList.size() > 0){
                    for(AdQueue.AdItem config : posList){
                        // The entry is removed before use and put back only if ads remain, so a
                        // slot that runs dry drops out of the map and the next load requests it
                        // again.
                        if(splashAds.containsKey(config.adId)){
                            //有缓存
                            List<KsSplashScreenAd> ads = splashAds.remove(config.adId);
                            // A slot with a null or empty list is skipped, and the search moves on
                            // to the next item in posList.
                            if(ads != null && ads.size() > 0){
                                if(listener != null){
                                    // posId is set before the callback, so the listener knows
                                    // which slot supplied the ad.
                                    listener.posId = config.adId;
                                    // Index 0 is the newest ad, since loads put new ads ahead of
                                    // older ones.
                                    KsSplashScreenAd ad = ads.remove(0);
                                    listener.onSplashScreenAdLoad(ad);
                                }
                                if(ads.size() > 0){
                                    //有没用完的ad继续cache
                                    splashAds.put(config.adId, ads);
                                }
                                hasAd = true;
                                // At most one ad is delivered per finish, from the earliest item
                                // in posList that has one.
                                break;
                            }
                        }
                    }
                }

                // Reached when no listed slot had a cached ad, including an empty posList.
                if(!hasAd){
                    //没有可用的cache广告
                    if(listener != null){
                        // The error text is errorMessage followed by a fixed part and then 1 or 0
                        // depending on AppUtils.isAvailable's result.
                        boolean isUsable = AppUtils.isAvailable(ActivityHelper.getAppContext(), StringDecoder.decode(new byte[]{},new byte[]{}));
                        String msg = errorMessage + StringDecoder.decode(new byte[]{},new byte[]{})+ (isUsable ? 1 : 0);
                        listener.onError(0, msg);
                    }
                }

            }
        }

        // 加载失败
        public void onLoadFailed(int code, String msg) {
            // The error code goes into a builder that TextFormatter combines with the SDK's
            // message.
            StringBuilder builder = new StringBuilder().append(code);
            errorMessage = TextFormatter.format(new byte[]{},new byte[]{},builder, msg);
            // A failure counts as a report, so loadedCount reaches expectedCount when every
            // request has answered either way.
            loadedCount++;
            // Finishes on the last report, when no request was sent, or after a timeout. Example:
            // expectedCount 2, first failure makes loadedCount 1 with no finish; the second report
            // makes it 2 and finish runs.
            if(loadedCount == expectedCount || expectedCount == 0 || timedOut){
                finish();
            }
        }

    }

    /**
     * Per-call state for one reward video load; finish delivers one ad from rewardVideoAds in a
     * single-element list, or an error.
     */
    public final class RewardLoader{

        /**
         * Set only by the timeout task, so that onLoadFailed finishes regardless of counts.
         */
        public boolean timedOut = false;
        public AbstractRewardVideoListener listener;
        /**
         * Main-looper handler used both to post and to cancel the timeout.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of reward requests sent for this call; 0 means none.
         */
        public int expectedCount;
        /**
         * Counts successes and failures, plus one when the timeout fires; it is not guarded by a
         * lock.
         */
        public int loadedCount;

        /**
         * Guards only finish.
         */
        public final Object lock = new Object();
        /**
         * Once true, later finish calls return at once.
         */
        public boolean finished = false;
        public final List<AdQueue.AdItem> posList = new ArrayList<>();
        /**
         * Holds only the last failure's formatted text; empty if nothing failed.
         */
        public String errorMessage = "";
        // 超时任务
        public Runnable timeoutTask = new Runnable() {
            // Sets timedOut before onLoadFailed so that call always finishes; the message includes
            // both counts.
            @Override
            public void run() {
                timedOut = true;
                onLoadFailed(0, StringDecoder.decode(new byte[]{},new byte[]{})+expectedCount+StringDecoder.decode(new byte[]{},new byte[]{})+loadedCount);
            }
        };

        /**
         * One-shot delivery: cancels the timeout, then gives the listener the first cached reward
         * ad found in posList order, or an error with errorMessage.
         */
        public void finish() {
            synchronized (lock) {
                // Later calls from callbacks or the timeout return here.
                if(finished){
                    return;
                }

                //finish
                finished = true;
                //移除超时任务
                handler.removeCallbacks(timeoutTask);
                // Without a listener the loader is marked finished and the cache stays as it is.
                if(listener == null){
                    return;
                }

                boolean hasAd = false;

                //查找可用的cache
                if(posList.size() > 0){
                    for(AdQueue.AdItem config : posList){
                        // The slot's entry is removed first and restored only if ads remain after
                        // taking one.
                        if(rewardVideoAds.containsKey(config.adId)){
                            //有缓存
                            List<KsRewardVideoAd> ads = rewardVideoAds.remove(config.adId);
                            if(ads != null && ads.size() > 0){
                                if(listener != null){
                                    // The listener always receives a list of exactly one ad, the
                                    // newest one, taken from index 0.
                                    List<KsRewardVideoAd> fiteredList = new ArrayList<>();
                                    fiteredList.add(ads.remove(0));
                                    // slotId is set before the callback so the listener knows
                                    // which slot supplied the ad.
                                    listener.slotId = config.adId;
                                    listener.onRewardVideoAdLoad(fiteredList);
                                }
                                if(ads.size() > 0){
                                    //有没用完的ad继续cache
                                    rewardVideoAds.put(config.adId, ads);
                                }
                                hasAd = true;
                                // Stops after the first slot that yields an ad.
                                break;
                            }
                        }
                    }
                }

                // No listed slot had an ad, so the last recorded failure text is reported with
                // code 0.
                if(!hasAd){
                    //没有可用的cache广告
                    if(listener != null){
                        listener.onError(0,errorMessage);
                    }
                }

            }
        }

        // 加载失败
        public void onLoadFailed(int code, String msg) {
            // The code and the SDK message are combined by TextFormatter into the loader's error
            // text.
            StringBuilder builder = new StringBuilder().append(code);
            errorMessage = TextFormatter.format(new byte[]{},new byte[]{},builder, msg);
            // Failures count as reports toward expectedCount.
            loadedCount++;
            // Finishes on the last report, when no request was sent, or once timed out; after
            // finish has run, further calls return at the finished flag.
            if(loadedCount == expectedCount || expectedCount == 0 || timedOut){
                finish();
            }
        }

    }


    /**
     * Per-call state for one native load; finish differs from the other loaders in that it reads
     * the entry in place, removes empty entries, and also passes the item's type to the listener.
     */
    public final class NativeLoader{

        /**
         * Set only by the timeout task so that onLoadFailed finishes regardless of counts.
         */
        public boolean timedOut = false;
        public NativeAdListenerBase listener;
        /**
         * Main-looper handler that both posts and cancels the timeout.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of native requests sent; 0 when everything was cached or nothing matched.
         */
        public int expectedCount;
        /**
         * Counts successes and failures, plus one on timeout; it is not guarded by a lock.
         */
        public int loadedCount;

        /**
         * Guards only finish.
         */
        public final Object lock = new Object();
        /**
         * Once true, later finish calls return at once.
         */
        public boolean finished = false;
        public final List<AdQueue.AdItem> posList = new ArrayList<>();
        /**
         * Holds only the last failure's formatted text.
         */
        public String errorMessage = "";
        // 超时任务
        public Runnable timeoutTask = new Runnable() {
            // Sets timedOut before onLoadFailed so that call always finishes; the message includes
            // both counts.
            @Override
            public void run() {
                timedOut = true;
                onLoadFailed(0, StringDecoder.decode(new byte[]{},new byte[]{})+expectedCount+StringDecoder.decode(new byte[]{},new byte[]{})+loadedCount);
            }
        };

        /**
         * One-shot delivery: cancels the timeout, then gives the listener one native ad in a list
         * from the first listed slot that has ads, or an error.
         */
        public void finish() {
            synchronized (lock) {
                // Later calls after the first return here without touching the cache.
                if(finished){
                    return;
                }

                //finish
                finished = true;
                //移除超时任务
                handler.removeCallbacks(timeoutTask);
                // Without a listener the loader is marked finished and no ad is taken.
                if(listener == null){
                    return;
                }

                boolean hasAd = false;

                //查找可用的cache
                if(posList.size() > 0){
                    for(AdQueue.AdItem config : posList){
                        // The entry is read with get, not removed, so the stored list shrinks in
                        // place as ads are taken.
                        if(nativeAds.containsKey(config.adId)){
                            //有缓存
                            List<KsNativeAd> ads = nativeAds.get(config.adId);
                            if(ads != null && ads.size() > 0){
                                // The ad is removed from the cached list here, before the listener
                                // check.
                                List<KsNativeAd> fiteredList = new ArrayList<>();
                                fiteredList.add(ads.remove(0));
                                if(listener != null){
                                    // adUnitId receives the slot id and errorCode receives the
                                    // item's type code before the callback.
                                    listener.adUnitId = config.adId;
                                    listener.errorCode = config.type;
                                    listener.onNativeAdLoad(fiteredList);
                                }
                                // Puts back the list that is already stored, now one ad shorter.
                                if(ads.size() > 0){
                                    //有没用完的ad继续cache
                                    nativeAds.put(config.adId, ads);
                                }
                                hasAd = true;
                                // At most one ad per finish, from the earliest listed slot that
                                // has one.
                                break;
                            }else{
                                //没cache，清空
                                nativeAds.remove(config.adId);
                            }
                        }
                    }
                }

                // Reached when no listed slot had ads, including an empty posList; the error text
                // is the last failure or empty.
                if(!hasAd){
                    //没有可用的cache广告
                    if(listener != null){
                        listener.onError(0,errorMessage);
                    }
                }

            }
        }

        // 加载失败
        public void onLoadFailed(int code, String msg) {
            // The code and the SDK message are combined by TextFormatter into the loader's error
            // text.
            StringBuilder builder = new StringBuilder().append(code);
            errorMessage = TextFormatter.format(new byte[]{},new byte[]{},builder, msg);
            // Failures count toward expectedCount the same as loads.
            loadedCount++;
            // Finishes on the last report, when nothing was requested, or after a timeout.
            if(loadedCount == expectedCount || expectedCount == 0 || timedOut){
                finish();
            }
        }

    }

    /**
     * Per-call state for one full screen video load; finish delivers one ad from fullScreenAds in
     * a single-element list, or an error.
     */
    public final class FullScreenLoader{
        /**
         * Set only by the timeout task so that onLoadFailed finishes regardless of counts.
         */
        public boolean timedOut = false;
        public AbstractFullScreenAdListener listener;
        /**
         * Main-looper handler that posts and cancels the timeout.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of full screen requests sent; 0 means none.
         */
        public int expectedCount;
        /**
         * Counts reports of either kind, plus one on timeout; it is not guarded by a lock.
         */
        public int loadedCount;

        /**
         * Guards only finish.
         */
        public final Object lock = new Object();
        /**
         * Once true, later finish calls return at once.
         */
        public boolean finished = false;
        public final List<AdQueue.AdItem> posList = new ArrayList<>();
        /**
         * Holds only the last failure's formatted text.
         */
        public String errorMessage = "";
        // 超时任务
        public Runnable timeoutTask = new Runnable() {
            // Sets timedOut before onLoadFailed so that call always finishes; the message includes
            // both counts.
            @Override
            public void run() {
                timedOut = true;
                onLoadFailed(0, StringDecoder.decode(new byte[]{},new byte[]{})+expectedCount+StringDecoder.decode(new byte[]{},new byte[]{})+loadedCount);
            }
        };

        /**
         * One-shot delivery: cancels the timeout, then gives the listener the first cached full
         * screen ad in posList order, or an error.
         */
        public void finish() {
            synchronized (lock) {
                // Later calls from callbacks or the timeout return here.
                if(finished){
                    return;
                }

                //finish
                finished = true;
                //移除超时任务
                handler.removeCallbacks(timeoutTask);
                // Without a listener the loader is marked finished and nothing is taken from the
                // cache.
                if(listener == null){
                    return;
                }

                boolean hasAd = false;

                //查找可用的cache
                if(posList.size() > 0){
                    for(AdQueue.AdItem config : posList){
                        // The entry is removed first and restored only if ads remain, so an
                        // emptied slot leaves the map.
                        if(fullScreenAds.containsKey(config.adId)){
                            //有缓存
                            List<KsFullScreenVideoAd> ads = fullScreenAds.remove(config.adId);
                            if(ads != null && ads.size() > 0){
                                if(listener != null){
                                    // The listener receives a single-element list holding the
                                    // newest ad.
                                    List<KsFullScreenVideoAd> fiteredList = new ArrayList<>();
                                    fiteredList.add(ads.remove(0));
                                    // slotId is set before the callback so the listener knows the
                                    // source slot.
                                    listener.slotId = config.adId;
                                    listener.onFullScreenVideoAdLoad(fiteredList);
                                }
                                if(ads.size() > 0){
                                    //有没用完的ad继续cache
                                    fullScreenAds.put(config.adId, ads);
                                }
                                hasAd = true;
                                // Stops at the first slot that yields an ad.
                                break;
                            }
                        }
                    }
                }

                // No listed slot had an ad; the last failure text is reported with code 0.
                if(!hasAd){
                    //没有可用的cache广告
                    if(listener != null){
                        listener.onError(0,errorMessage);
                    }
                }

            }
        }

        // 加载失败
        public void onLoadFailed(int code, String msg) {
            // The code and the SDK message are combined by TextFormatter into the error text.
            StringBuilder builder = new StringBuilder().append(code);
            errorMessage = TextFormatter.format(new byte[]{},new byte[]{},builder, msg);
            // Failures count toward expectedCount.
            loadedCount++;
            // Finishes on the last report, when nothing was requested, or once timed out.
            if(loadedCount == expectedCount || expectedCount == 0 || timedOut){
                finish();
            }
        }

    }


    /**
     * Per-call state for one interstitial load; finish delivers one ad from interstitialAds in a
     * single-element list, or an error.
     */
    public final class InterstitialLoader{
        /**
         * Set only by the timeout task so that onLoadFailed finishes regardless of counts.
         */
        public boolean timedOut = false;
        public BaseInterstitialListener listener;
        /**
         * Main-looper handler that posts and cancels the timeout.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of interstitial requests sent; 0 when all slots were cached or none matched.
         */
        public int expectedCount;
        /**
         * Counts reports of either kind, plus one on timeout; it is not guarded by a lock.
         */
        public int loadedCount;

        /**
         * Guards only finish.
         */
        public final Object lock = new Object();
        /**
         * Once true, later finish calls return at once.
         */
        public boolean finished = false;
        public final List<AdQueue.AdItem> posList = new ArrayList<>();
        /**
         * Holds only the last failure's formatted text.
         */
        public String errorMessage = "";
        // 超时任务
        public Runnable timeoutTask = new Runnable() {
            // Sets timedOut before onLoadFailed so that call always finishes; the message includes
            // both counts.
            @Override
            public void run() {
                timedOut = true;
                onLoadFailed(0, StringDecoder.decode(new byte[]{},new byte[]{})+expectedCount+StringDecoder.decode(new byte[]{},new byte[]{})+loadedCount);
            }
        };

        /**
         * One-shot delivery: cancels the timeout, then gives the listener the first cached
         * interstitial in posList order, or an error.
         */
        public void finish() {
            synchronized (lock) {
                // With force, the first call comes from the load method itself, and the later
                // request callbacks return here.
                if(finished){
                    return;
                }

                //finish
                finished = true;
                //移除超时任务
                handler.removeCallbacks(timeoutTask);
                // Without a listener the loader is marked finished and the cache stays untouched.
                if(listener == null){
                    return;
                }

                boolean hasAd = false;

                //查找可用的cache
                if(posList.size() > 0){
                    for(AdQueue.AdItem config : posList){
                        // The entry is removed first and restored only if ads remain.
                        if(interstitialAds.containsKey(config.adId)){
                            //有缓存
                            List<KsInterstitialAd> ads = interstitialAds.remove(config.adId);
                            if(ads != null && ads.size() > 0){
                                if(listener != null){
                                    // The listener receives a single-element list holding the
                                    // newest ad.
                                    List<KsInterstitialAd> fiteredList = new ArrayList<>();
                                    fiteredList.add(ads.remove(0));
                                    // posId is set before the callback so the listener knows the
                                    // source slot.
                                    listener.posId = config.adId;
                                    listener.onInterstitialAdLoad(fiteredList);
                                }
                                if(ads.size() > 0){
                                    //有没用完的ad继续cache
                                    interstitialAds.put(config.adId, ads);
                                }
                                hasAd = true;
                                // Stops at the first slot that yields an ad.
                                break;
                            }
                        }
                    }
                }

                // No listed slot had an ad; the last failure text, or an empty one, is reported
                // with code 0.
                if(!hasAd){
                    //没有可用的cache广告
                    if(listener != null){
                        listener.onError(0,errorMessage);
                    }
                }

            }
        }

        // 加载失败
        public void onLoadFailed(int code, String msg) {
            // The code and the SDK message are combined by TextFormatter into the error text.
            StringBuilder builder = new StringBuilder().append(code);
            errorMessage = TextFormatter.format(new byte[]{},new byte[]{},builder, msg);
            // Failures count toward expectedCount.
            loadedCount++;
            // Finishes on the last report, when nothing was requested, or once timed out.
            if(loadedCount == expectedCount || expectedCount == 0 || timedOut){
                finish();
            }
        }

    }

    /**
     * Per-call state for one feed load; finish delivers one ad from feedAds in a single-element
     * list, or an error.
     */
    public final class FeedLoader {
        /**
         * Set only by the timeout task so that onLoadFailed finishes regardless of counts.
         */
        public boolean timedOut = false;
        public FeedAdCallback listener;
        /**
         * Main-looper handler that posts and cancels the timeout.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of feed requests sent; 0 means none.
         */
        public int expectedCount;
        /**
         * Counts reports of either kind, plus one on timeout; it is not guarded by a lock.
         */
        public int loadedCount;

        /**
         * Guards only finish.
         */
        public final Object lock = new Object();
        /**
         * Once true, later finish calls return at once.
         */
        public boolean finished = false;
        public final List<AdQueue.AdItem> posList = new ArrayList<>();
        /**
         * Holds only the last failure's formatted text.
         */
        public String errorMessage = "";
        // 超时任务
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
              // Sets timedOut before onLoadFailed so that call always finishes; the message
              // includes both counts.
              timedOut = true;
              onLoadFailed(0, StringDecoder.decode(new byte[]{},new byte[]{}) + expectedCount + StringDecoder.decode(new byte[]{}, new byte[]{}) + loadedCount);
            }
        };

        /**
         * One-shot delivery: cancels the timeout, then gives the listener the first cached feed ad
         * in posList order, or an error.
         */
        public void finish() {
            synchronized (lock) {
                // Later calls from callbacks or the timeout return here.
                if (finished) {
                    return;
                }

                //finish
                finished = true;
                //移除超时任务
                handler.removeCallbacks(timeoutTask);
                // Without a listener the loader is marked finished and no ad is taken.
                if (listener == null) {
                    return;
                }

                boolean hasAd = false;

                //查找可用的cache
                if (posList.size() > 0) {
                    for (AdQueue.AdItem config : posList) {
                        // The entry is removed first and restored only if ads remain, so an
                        // emptied slot leaves the map.
                        if (feedAds.containsKey(config.adId)) {
                            //有缓存
                            List<KsFeedAd> ads = feedAds.remove(config.adId);
                            if (ads != null && ads.size() > 0) {
                                if (listener != null) {
                                    // The listener receives a single-element list holding the
                                    // newest ad.
                                    List<KsFeedAd> fiteredList = new ArrayList<>();
                                    fiteredList.add(ads.remove(0));
                                    // posId is set before the callback so the listener knows the
                                    // source slot.
                                    listener.posId = config.adId;
                                    listener.onFeedAdLoad(fiteredList);
                                }
                                if (ads.size() > 0) {
                                    //有没用完的ad继续cache
                                    feedAds.put(config.adId, ads);
                                }
                                hasAd = true;
                                // Stops at the first slot that yields an ad.
                                break;
                            }
                        }
                    }
                }

                // No listed slot had an ad; the last failure text is reported with code 0.
                if (!hasAd) {
                    //没有可用的cache广告
                    if (listener != null) {
                        listener.onError(0, errorMessage);
                    }
                }

            }
        }

        // 加载失败
        public void onLoadFailed(int code, String msg) {
            // The code and the SDK message are combined by TextFormatter into the error text.
            StringBuilder builder = new StringBuilder().append(code);
            errorMessage = TextFormatter.format(new byte[]{}, new byte[]{}, builder, msg);
            // Failures count toward expectedCount.
            loadedCount++;
            // Finishes on the last report, when nothing was requested, or once timed out.
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                finish();
            }
        }

    }


    /**
     * Lazily creates the shared cache; the second null check inside the class lock keeps two
     * racing threads from each building an instance.
     */
    public static AdCache getInstance(){
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /**
     * 解析pos信息
     */
    public final List<AdQueue.AdItem> getPosInfos(String posId) {
        // Parses the position string with a fresh AdQueue on every call; any Throwable leaves an
        // empty list, so the load methods send no requests and finish reports an error at once,
        // with an empty message when nothing has failed.
        List<AdQueue.AdItem> list = new ArrayList<AdQueue.AdItem>();
        try{
            AdQueue adQueue = new AdQueue();
            adQueue.parseConfig(posId);
            list.addAll(adQueue.getAllItems());
        }catch (Throwable th){
        }
        return list;
    }



}
