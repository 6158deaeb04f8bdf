/*
 * Keeps per-slot caches of loaded ads and, for each load request, gives the caller at most one ad
 * or one error. Each load method parses a slot string through AdQueue and queues SDK loads only
 * for slots of its types whose cache list is absent or empty. It then builds a fresh dispatcher
 * holding the caller's listener, a main-thread timeout and the slot order. The dispatcher fires
 * once: straight from cache when a slot already has ads, when an inline load callback succeeds,
 * when every queued load has reported, or at the timeout. It then walks the slots in order, gives
 * out the head of the first non-empty list and keeps the rest cached.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdCacheManager {
    // 全局单例
    public static volatile AdCacheManager instance;
    // 单例对象获取方法
    public static AdCacheManager getInstance() {
        // Double-checked creation: the unlocked check skips the lock once the manager exists, and
        // the locked recheck stops two racing threads from each building one.
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each cache maps a slot id to its loaded ads, newest first, because loaders put a new ad
     * ahead of the older ones and dispatchers hand out index 0.
     */
    public final Map<String, List<CachedSplashAd>> splashAds = new HashMap<>();
    /**
     * Filled by loadExpressAds for type 8 slots and drained by ExpressAdDispatcher.
     */
    public final Map<String, List<ForwardingNativeExpressListener>> bannerAds = new HashMap<>();
    public final Map<String, List<CachedInterstitialAd>> interstitialAds = new HashMap<>();
    public final Map<String, List<RewardVideoAdForwarder>> rewardVideoAds = new HashMap<>();
    public final Map<String,List<NativeAd>> nativeAds = new HashMap<>();

    // 下面是加载系列广告
    /**
     * 向一批广告位之中加载插屏广告
     */
    public synchronized void loadInterstitialAds(Activity activity, String posIds, CachedInterstitialAd.InterstitialCallback listener) {
        // 用来加载的广告位列表
        List<AdQueue.AdItem> toLoads = new ArrayList<>();
        // 更新配置等
        AdQueue adQueue = new AdQueue();
        // The order getAllItems returns becomes the priority order the dispatcher searches.
        adQueue.parseConfig(posIds);
        List<AdQueue.AdItem> items = adQueue.getAllItems();
        // Set when at least one type 2 or 5 slot already has ads, so one can be returned before
        // any new load finishes.
        boolean hasCache = false;
        // 筛选出没有被缓存的广告位列表
        if (items.size() > 0) {
            for (AdQueue.AdItem itema : items) {
                // 只有全屏广告和插屏广告需要被处理
                if (itema.type == 5 || itema.type == 2) {
                    // 筛选判断
                    boolean toLoad = false;
                    // A key with a null or empty list counts the same as no key, so the slot is
                    // loaded again; a key with ads is not reloaded.
                    if (interstitialAds.containsKey(itema.adId)) {
                        List<CachedInterstitialAd> cacheAds = interstitialAds.get(itema.adId);
                        // 缓存为空
                        if (cacheAds == null || cacheAds.size() == 0) {
                            toLoad = true;
                        } else {
                            hasCache = true;
                        }
                    } else {
                        // 没有缓存记录
                        toLoad = true;
                    }
                    // 添加到待加载的队列
                    if (toLoad) {
                        toLoads.add(itema);
                    }
                }
            }
        }
        // 新建调度器
        InterstitialAdDispatcher dispatcher = new InterstitialAdDispatcher();
        // A new dispatcher per call, so the one-shot flag and counters of earlier calls do not
        // affect this one.
        dispatcher.listener = listener;
        // 超时后派发
        dispatcher.handler.postDelayed(dispatcher.timeoutTask, GdtAdController.getInstance().getDelayMillis());

        // 待派发的广告
        dispatcher.pendingSlots.clear();
        // All parsed items go in, not just types 2 and 5; dispatch searches the interstitial cache
        // by id in this order.
        dispatcher.pendingSlots.addAll(items);
        // 加载广告结果的次数
        dispatcher.expectedCount = toLoads.size();
        // 从缓存之中取一套
        if (hasCache) {
            // Serves a cached ad now and spends the dispatcher's single dispatch; the loads below
            // still run, but their results only refill the cache for a later call. Example: slot A
            // has two cached ads and slot B none, so B is loaded with expectedCount 1, A's newest
            // ad goes out here and one stays cached.
            dispatcher.dispatchPending();
        }
        // 开始加载
        final List<AdQueue.AdItem> finalToLoads = toLoads;
        if (finalToLoads.size() > 0) {
            for (AdQueue.AdItem itemb : finalToLoads) {
                // Type 5 is requested as a full-screen ad and type 2 as a regular interstitial;
                // the choice is read again at load time through ad2.fullScreen.
                boolean isFullScreen = (itemb.type == 5);
                CachedInterstitialAd ad2 = new CachedInterstitialAd();
                String adId = itemb.adId;
                // Per-slot callback that feeds results back into the shared cache and this call's
                // dispatcher.
                CachedInterstitialAd.InterstitialCallback callback = new CachedInterstitialAd.InterstitialCallback() {
                    @Override
                    public void onAdReceived(String posId, CachedInterstitialAd data) {
                        // 数量加一
                        dispatcher.receivedCount ++;
                        // 缓存一套广告
                        List<CachedInterstitialAd> ads = new ArrayList<>();
                        // Builds a new list with the fresh ad first and the older cached ads after
                        // it, then replaces the map entry; any throwable here is swallowed so
                        // dispatch still runs.
                        try {
                            // 添加这个
                            ads.add(data);
                            // 加上以前的
                            if (interstitialAds.containsKey(posId)) {
                                ads.addAll(interstitialAds.get(posId));
                            }
                            interstitialAds.put(posId, ads);
                        } catch (Throwable t) {

                        }
                        // 派发
                        dispatcher.dispatchPending();
                    }

                    // A failed load only counts toward expectedCount. Example: three slots queued
                    // and the first two fail, so 2 of 3 waits; the third failure makes 3 equal 3
                    // and dispatch runs, reporting an error if no slot has cache.
                    @Override
                    public void onError(int code, String message) {
                        // 数量加一
                        dispatcher.onAdReceived();
                    }
                };
                // 开始请求
                ad2.placementId = adId;
                ad2.fullScreen = isFullScreen;
                ad2.callback = callback;
                // The CachedInterstitialAd is passed to the SDK as its listener and also keeps the
                // SDK object, so it carries both the loaded ad and the callback above.
                UnifiedInterstitialAD interstitialAD = new UnifiedInterstitialAD(activity, adId, ad2);
                ad2.ad = interstitialAD;
                if (ad2.fullScreen) {
                    interstitialAD.loadFullScreenAD();
                } else {
                    interstitialAD.loadAD();
                }
            }
        }
    }

    /**
     * 调度器
     */
    public final class InterstitialAdDispatcher {
        /**
         * Gets at most one onAdReceived or onError per dispatcher, and none if it is null when the
         * first dispatch runs.
         */
        public CachedInterstitialAd.InterstitialCallback listener;// 回调监听
        /**
         * Set only by timeoutTask; once true, the next onAdReceived call dispatches whatever the
         * counts are.
         */
        public boolean timedOut = false;// 是否已经超时
        /**
         * Guards dispatchPending so the flushed check and the cache walk happen as one step
         * against concurrent callers.
         */
        public final Object lock = new Object();// 锁
        /**
         * Bound to the main looper, so timeoutTask runs on the main thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());// 调度器
        // 期望加载次数
        public int expectedCount = 0;
        // 当前加载次数
        public int receivedCount = 0;
        // 广告顺序表，按照这个顺序进行缓存获取
        public final List<AdQueue.AdItem> pendingSlots = new ArrayList<>();
        // 是否已经派发了广告
        public boolean flushed = false;

        /**
         * Posted with the controller's delay when loading starts and removed by the first
         * dispatch; if it runs first, it forces a dispatch even while loads are still outstanding.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;// 标记为已超时
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                onAdReceived();
            }
        };

        /**
         * 计数加一，全部返回、无需加载或已超时则派发
         */
        public void onAdReceived() {
            // Shared counter step for failures and the timeout. Dispatch runs when the count
            // reaches expectedCount, when nothing was queued (expectedCount 0, so only the timeout
            // gets here), or after the timeout; otherwise it waits.
            receivedCount++;
            if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatchPending();
            }
        }

        /**
         * 派发缓存的广告
         * 函数入口处: 加锁
         * 函数出口与: 已经触发过则退出，调用监听器之前，移除超时任务，缓存的广告逐个检查，有就返回，没有则回调错误
         */
        public final void dispatchPending() {
            // 加锁
            synchronized (lock) {
                // One-shot: after the first dispatch, every later call from loads, errors or the
                // timeout returns here, and late results stay in the cache.
                if(flushed){
                    return;
                }
                // 标记为已派发
                flushed = true;
                // Cancels the pending timeout so it cannot run after the listener has been
                // answered.
                handler.removeCallbacks(timeoutTask);
                // With no listener the dispatch is still marked done and nothing is removed from
                // the cache.
                if (listener == null) {
                    return;
                }
                boolean dispatched = false;
                // 轮训列表中的内容，优先广告顺序表排在前面的广告
                if (pendingSlots.size() > 0) {
                    // Walks slots in pendingSlots order and stops at the first with cached ads, so
                    // earlier slots win even when later ones hold more.
                    for (AdQueue.AdItem item : pendingSlots) {
                        // 缓存池子中存在，或者缓存池中有该广告
                        if (interstitialAds.containsKey(item.adId)) {
                            // The entry is taken out of the map and goes back only if ads remain,
                            // so a slot drained to zero loses its key and is reloaded on the next
                            // call.
                            List<CachedInterstitialAd> ads = interstitialAds.remove(item.adId);
                            if (ads != null && ads.size() > 0) {
                                // 给出回调
                                if (listener != null) {
                                    // Index 0 is the most recently loaded ad for this slot.
                                    CachedInterstitialAd target = ads.remove(0);
                                    listener.onAdReceived(item.adId, target);
                                }
                                // 剩余的放回缓存
                                if (ads.size() > 0) {
                                    interstitialAds.put(item.adId, ads);
                                }
                                dispatched = true;
                                break;
                            }
                        }
                    }
                }
                // No slot had a cached ad, so the listener gets code 0 instead.
                if (!dispatched) {
                    if (listener != null) {
                        listener.onError(0,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * 向一批广告位之中加载原生广告
     */
    public synchronized void loadNativeAds(Context activity, String posIds, NativeAd.Callback listener) {
        // 用来加载的广告位列表
        List<AdQueue.AdItem> toLoads = new ArrayList<>();
        // 更新配置等
        AdQueue adQueue = new AdQueue();
        // Same flow as the interstitial loader, for types 1 and 3 and the nativeAds cache.
        adQueue.parseConfig(posIds);
        List<AdQueue.AdItem> items = adQueue.getAllItems();
        boolean hasCache = false;
        // 筛选出没有被缓存的广告位列表
        if (items.size() > 0) {
            for (AdQueue.AdItem itema : items) {
                // 只处理类型为 1 或 3 的广告位
                if (itema.type == 1 || itema.type == 3) {
                    // 筛选判断
                    boolean toLoad = false;
                    if (nativeAds.containsKey(itema.adId)) {
                        List<NativeAd> cacheAds = nativeAds.get(itema.adId);
                        // 缓存为空
                        if (cacheAds == null || cacheAds.size() == 0) {
                            toLoad = true;
                        } else {
                            hasCache = true;
                        }
                    } else {
                        // 没有缓存记录
                        toLoad = true;
                    }
                    // 添加到待加载的队列
                    if (toLoad) {
                        toLoads.add(itema);
                    }
                }
            }
        }
        // 新建调度器
        final NativeAdDispatcher dispatcher = new NativeAdDispatcher();
        // A fresh NativeAdDispatcher per call, with its own counters, one-shot flag and timeout.
        dispatcher.listener = listener;
        // 超时后派发
        dispatcher.handler.postDelayed(dispatcher.timeoutTask, GdtAdController.getInstance().getDelayMillis());

        // 待派发的广告
        dispatcher.pendingSlots.clear();
        // Dispatch searches every parsed item in this order, not only types 1 and 3.
        dispatcher.pendingSlots.addAll(items);
        // 加载广告结果的次数
        dispatcher.expectedCount = toLoads.size();
        // 从缓存之中取一套
        if (hasCache) {
            // Answers from cache now; the loads below only refill nativeAds for later calls.
            dispatcher.dispatchPending();
        }
        // 开始加载
        final List<AdQueue.AdItem> finalToLoads = toLoads;
        if (finalToLoads.size() > 0) {
            for (AdQueue.AdItem itemb : finalToLoads) {
                NativeAd ad2 = new NativeAd();
                String adId = itemb.adId;
                // Each success is put at the head of the slot's list and dispatched straight away;
                // each failure only counts toward expectedCount.
                NativeAd.Callback callback = new NativeAd.Callback() {
                    @Override
                    public void onLoaded(String posId, NativeAd data) {
                        // 数量加一
                        dispatcher.receivedCount ++;
                        // 缓存一套广告
                        List<NativeAd> ads = new ArrayList<>();
                        try {
                            // 添加这个
                            ads.add(data);
                            // 加上以前的
                            if (nativeAds.containsKey(posId)) {
                                ads.addAll(nativeAds.get(posId));
                            }
                            nativeAds.put(posId, ads);
                        } catch (Throwable t) {

                        }
                        // 派发
                        dispatcher.dispatchPending();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // 数量加一
                        dispatcher.onAdReceived();
                    }
                };
                // 开始请求
                ad2.posId = adId;
                ad2.callback = callback;
                // The NativeAd is given to the SDK as its listener and holds the NativeUnifiedAD
                // it creates.
                ad2.nativeUnifiedAD = new NativeUnifiedAD(activity, adId, ad2);
                ad2.nativeUnifiedAD.setMaxVideoDuration(0);
                ad2.nativeUnifiedAD.setMaxVideoDuration(60);
                // Requests one ad per slot per call.
                ad2.nativeUnifiedAD.loadData(1);
            }
        }
    }

    /**
     * 从一批广告位中挑出指定类型、缓存为空的待加载广告位; 返回是否已有缓存可派发
     */
    public boolean selectToLoad(List<AdQueue.AdItem> items, Map<String, ? extends List<?>> cache, int type, List<AdQueue.AdItem> toLoads) {
        // Unlike the inline loops, only one type matches, and a missing key, a null list or an
        // empty list all put the slot in toLoads. Example: with type 4, items A(4, one cached),
        // B(4, none) and C(8) add only B and return true.
        boolean hasCache = false;
        for (AdQueue.AdItem item : items) {
            if (item.type == type) {
                List<?> cached = cache.get(item.adId);
                if (cached == null || cached.size() == 0) {
                    toLoads.add(item);
                } else {
                    hasCache = true;
                }
            }
        }
        return hasCache;
    }

    /**
     * 向一批广告位之中加载激励视频广告(类型 4)
     */
    public synchronized void loadRewardVideoAds(Context context, String posIds, RewardVideoAdForwarder.LoadCallback listener) {
        // Same flow as the other loaders for type 4 slots, using selectToLoad for the cache check.
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(posIds);
        List<AdQueue.AdItem> items = adQueue.getAllItems();
        List<AdQueue.AdItem> toLoads = new ArrayList<>();
        boolean hasCache = selectToLoad(items, rewardVideoAds, 4, toLoads);
        RewardVideoAdDispatcher dispatcher = new RewardVideoAdDispatcher();
        dispatcher.listener = listener;
        // The timeout is posted before any cache dispatch or load, so a cache hit below cancels it
        // right away.
        dispatcher.handler.postDelayed(dispatcher.timeoutTask, GdtAdController.getInstance().getDelayMillis());
        // The dispatcher is new, so no clear is needed before filling the slot order.
        dispatcher.pendingSlots.addAll(items);
        dispatcher.expectedCount = toLoads.size();
        if (hasCache) {
            dispatcher.dispatchPending();
        }
        for (AdQueue.AdItem item : toLoads) {
            RewardVideoAdForwarder ad = new RewardVideoAdForwarder();
            ad.placementId = item.adId;
            // Load results go through RewardLoadCallback, which is given this manager and the
            // dispatcher.
            ad.callback = new RewardLoadCallback(this, dispatcher);
            // The forwarder is the SDK's listener and keeps the RewardVideoAD it loads.
            ad.rewardVideoAD = new RewardVideoAD(context, item.adId, ad);
            ad.rewardVideoAD.loadAD();
        }
    }

    /**
     * 向一批广告位之中加载模板广告(类型 8)
     */
    public synchronized void loadExpressAds(Context context, String posIds, ForwardingNativeExpressListener.Callback listener) {
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(posIds);
        List<AdQueue.AdItem> items = adQueue.getAllItems();
        List<AdQueue.AdItem> toLoads = new ArrayList<>();
        // Template ads for type 8 slots are cached in bannerAds.
        boolean hasCache = selectToLoad(items, bannerAds, 8, toLoads);
        final ExpressAdDispatcher dispatcher = new ExpressAdDispatcher();
        dispatcher.listener = listener;
        dispatcher.handler.postDelayed(dispatcher.timeoutTask, GdtAdController.getInstance().getDelayMillis());
        dispatcher.pendingSlots.addAll(items);
        dispatcher.expectedCount = toLoads.size();
        if (hasCache) {
            dispatcher.dispatchPending();
        }
        for (AdQueue.AdItem item : toLoads) {
            ForwardingNativeExpressListener ad = new ForwardingNativeExpressListener();
            ad.posId = item.adId;
            // Same head insert and immediate dispatch as the other inline callbacks, without a try
            // block around the cache update.
            ad.callback = new ForwardingNativeExpressListener.Callback() {
                @Override
                public void onLoaded(String posId, ForwardingNativeExpressListener data) {
                    dispatcher.receivedCount++;
                    List<ForwardingNativeExpressListener> ads = new ArrayList<>();
                    ads.add(data);
                    if (bannerAds.containsKey(posId)) {
                        ads.addAll(bannerAds.get(posId));
                    }
                    bannerAds.put(posId, ads);
                    dispatcher.dispatchPending();
                }

                @Override
                public void onError(int code, String message) {
                    dispatcher.onAdReceived();
                }
            };
            // Requests a full-width template with its height chosen automatically; the forwarder
            // is the SDK listener and keeps the NativeExpressAD.
            ad.expressAd = new NativeExpressAD(context, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), item.adId, ad);
            // One ad per slot per call.
            ad.expressAd.loadAD(1);
        }
    }

    /**
     * 调度器
     */
    public final class NativeAdDispatcher {
        /**
         * Matches InterstitialAdDispatcher field for field, but reports through NativeAd.Callback
         * and reads the nativeAds cache.
         */
        public NativeAd.Callback listener;// 回调监听
        public boolean timedOut = false;// 是否已经超时
        public final Object lock = new Object();// 锁
        public Handler handler = new Handler(Looper.getMainLooper());// 调度器
        // 期望加载次数
        public int expectedCount = 0;
        // 当前加载次数
        public int receivedCount = 0;
        // 广告顺序表，按照这个顺序进行缓存获取
        public final List<AdQueue.AdItem> pendingSlots = new ArrayList<>();
        // 是否已经派发了广告
        public boolean flushed = false;

        /**
         * Fires after the delay unless a dispatch removed it first, forcing the pending native
         * request to answer.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;// 标记为已超时
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                onAdReceived();
            }
        };

        /**
         * 计数加一，全部返回、无需加载或已超时则派发
         */
        public void onAdReceived() {
            receivedCount++;
            // Dispatches when every queued native load has reported, when none were queued, or
            // after the timeout.
            if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatchPending();
            }
        }

        /**
         * 派发缓存的广告
         * 函数入口处: 加锁
         * 函数出口与: 已经触发过则退出，调用监听器之前，移除超时任务，缓存的广告逐个检查，有就返回，没有则回调错误
         */
        public final void dispatchPending() {
            // 加锁
            synchronized (lock) {
                // The first dispatch wins; later load results only stay in nativeAds.
                if(flushed){
                    return;
                }
                // 标记为已派发
                flushed = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) {
                    return;
                }
                boolean dispatched = false;
                // 轮训列表中的内容，优先广告顺序表排在前面的广告
                if (pendingSlots.size() > 0) {
                    for (AdQueue.AdItem item : pendingSlots) {
                        // 缓存池子中存在，或者缓存池中有该广告
                        if (nativeAds.containsKey(item.adId)) {
                            // Takes the slot's list out, hands its newest ad to onLoaded and puts
                            // back the rest only if any remain.
                            List<NativeAd> ads = nativeAds.remove(item.adId);
                            if (ads != null && ads.size() > 0) {
                                // 给出回调
                                if (listener != null) {
                                    NativeAd target = ads.remove(0);
                                    listener.onLoaded(item.adId, target);
                                }
                                // 剩余的放回缓存
                                if (ads.size() > 0) {
                                    nativeAds.put(item.adId, ads);
                                }
                                dispatched = true;
                                break;
                            }
                        }
                    }
                }
                if (!dispatched) {
                    if (listener != null) {
                        // Code 0 means no slot in pendingSlots had a cached native ad.
                        listener.onError(0,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * 调度器
     */
    public final class RewardVideoAdDispatcher {
        /**
         * Same counters and one-shot rule as the other dispatchers, serving rewardVideoAds through
         * the load callback's onLoaded.
         */
        public RewardVideoAdForwarder.LoadCallback listener;// 回调监听
        public boolean timedOut = false;// 是否已经超时
        public final Object lock = new Object();// 锁
        public Handler handler = new Handler(Looper.getMainLooper());// 调度器
        // 期望加载次数
        public int expectedCount = 0;
        // 当前加载次数
        public int receivedCount = 0;
        // 广告顺序表，按照这个顺序进行缓存获取
        public final List<AdQueue.AdItem> pendingSlots = new ArrayList<>();
        // 是否已经派发了广告
        public boolean flushed = false;

        /**
         * Timeout path: marks timedOut so the following onAdReceived dispatches at once.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;// 标记为已超时
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                onAdReceived();
            }
        };

        /**
         * 计数加一，全部返回、无需加载或已超时则派发
         */
        public void onAdReceived() {
            receivedCount++;
            // Example: two loads are queued and one reports, so 1 of 2 waits; the timeout then
            // sets timedOut, and its own count step dispatches regardless.
            if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatchPending();
            }
        }

        /**
         * 派发缓存的广告
         * 函数入口处: 加锁
         * 函数出口与: 已经触发过则退出，调用监听器之前，移除超时任务，缓存的广告逐个检查，有就返回，没有则回调错误
         */
        public final void dispatchPending() {
            // 加锁
            synchronized (lock) {
                // Calls after the first dispatch return without touching the cache.
                if(flushed){
                    return;
                }
                // 标记为已派发
                flushed = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) {
                    return;
                }
                boolean dispatched = false;
                // 轮训列表中的内容，优先广告顺序表排在前面的广告
                if (pendingSlots.size() > 0) {
                    for (AdQueue.AdItem item : pendingSlots) {
                        // 缓存池子中存在，或者缓存池中有该广告
                        if (rewardVideoAds.containsKey(item.adId)) {
                            // Here the remainder is put back before the listener runs, so the
                            // cache is already updated when onLoaded is called.
                            List<RewardVideoAdForwarder> ads = rewardVideoAds.remove(item.adId);
                            if (ads != null && ads.size() > 0) {
                                RewardVideoAdForwarder data = ads.remove(0);
                                // 剩余的放回缓存
                                if (ads.size() > 0) {
                                    rewardVideoAds.put(item.adId, ads);
                                }
                                // A null head is dropped, and the walk moves on to the next slot
                                // instead of counting as dispatched.
                                if (data != null) {
                                    // 给出回调
                                    if (listener != null) {
                                        listener.onLoaded(item.adId, data);
                                    }
                                    dispatched = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!dispatched) {
                    if (listener != null) {
                        // Reached when no slot yielded a non-null cached ad.
                        listener.onError(0,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * 调度器
     */
    public final class ExpressAdDispatcher {
        /**
         * Serves the template cache bannerAds through ForwardingNativeExpressListener.Callback,
         * with the same one-shot and counting rules.
         */
        public ForwardingNativeExpressListener.Callback listener;// 回调监听
        public boolean timedOut = false;// 是否已经超时
        public final Object lock = new Object();// 锁
        public Handler handler = new Handler(Looper.getMainLooper());// 调度器
        // 期望加载次数
        public int expectedCount = 0;
        // 当前加载次数
        public int receivedCount = 0;
        // 广告顺序表，按照这个顺序进行缓存获取
        public final List<AdQueue.AdItem> pendingSlots = new ArrayList<>();
        // 是否已经派发了广告
        public boolean flushed = false;

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Same timeout path: the flag lets the following count step dispatch at once.
                timedOut = true;// 标记为已超时
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                onAdReceived();
            }
        };

        /**
         * 计数加一，全部返回、无需加载或已超时则派发
         */
        public void onAdReceived() {
            receivedCount++;
            // Also dispatches on the timeout call when no template loads were queued, since
            // expectedCount is 0.
            if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatchPending();
            }
        }

        /**
         * 派发缓存的广告
         * 函数入口处: 加锁
         * 函数出口与: 已经触发过则退出，调用监听器之前，移除超时任务，缓存的广告逐个检查，有就返回，没有则回调错误
         */
        public final void dispatchPending() {
            // 加锁
            synchronized (lock) {
                if(flushed){
                    return;
                }
                // 标记为已派发
                flushed = true;
                // Removing the timeout here keeps it from forcing a second attempt, which flushed
                // would block anyway.
                handler.removeCallbacks(timeoutTask);
                if (listener == null) {
                    return;
                }
                boolean dispatched = false;
                // 轮训列表中的内容，优先广告顺序表排在前面的广告
                if (pendingSlots.size() > 0) {
                    for (AdQueue.AdItem item : pendingSlots) {
                        // 缓存池子中存在，或者缓存池中有该广告
                        if (bannerAds.containsKey(item.adId)) {
                            // The newest template ad of the first slot with cache goes out, and
                            // the rest return to bannerAds.
                            List<ForwardingNativeExpressListener> ads = bannerAds.remove(item.adId);
                            if (ads != null && ads.size() > 0) {
                                // 给出回调
                                if (listener != null) {
                                    ForwardingNativeExpressListener target = ads.remove(0);
                                    listener.onLoaded(item.adId, target);
                                }
                                // 剩余的放回缓存
                                if (ads.size() > 0) {
                                    bannerAds.put(item.adId, ads);
                                }
                                dispatched = true;
                                break;
                            }
                        }
                    }
                }
                if (!dispatched) {
                    if (listener != null) {
                        // Error code 0 when no listed slot holds a cached template ad.
                        listener.onError(0,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }

    /**
     * 调度器
     */
    public final class SplashAdDispatcher {
        /**
         * Splash variant: the listener gets onReady with a CachedSplashAd from splashAds, under
         * the same counters and one-shot rule.
         */
        public CachedSplashAd.SplashCallback listener;// 回调监听
        public boolean timedOut = false;// 是否已经超时
        public final Object lock = new Object();// 锁
        public Handler handler = new Handler(Looper.getMainLooper());// 调度器
        // 期望加载次数
        public int expectedCount = 0;
        // 当前加载次数
        public int receivedCount = 0;
        // 广告顺序表，按照这个顺序进行缓存获取
        public final List<AdQueue.AdItem> pendingSlots = new ArrayList<>();
        // 是否已经派发了广告
        public boolean flushed = false;

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // Marks the timeout so the count step below dispatches regardless of counts.
                timedOut = true;// 标记为已超时
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                onAdReceived();
            }
        };

        /**
         * 计数加一，全部返回、无需加载或已超时则派发
         */
        public void onAdReceived() {
            receivedCount++;
            // Dispatch condition: all queued splash loads have reported, none were queued, or the
            // timeout ran.
            if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatchPending();
            }
        }

        /**
         * 派发缓存的广告
         * 函数入口处: 加锁
         * 函数出口与: 已经触发过则退出，调用监听器之前，移除超时任务，缓存的广告逐个检查，有就返回，没有则回调错误
         */
        public final void dispatchPending() {
            // 加锁
            synchronized (lock) {
                if(flushed){
                    return;
                }
                // 标记为已派发
                flushed = true;
                // Stops the timeout once the splash request is answered.
                handler.removeCallbacks(timeoutTask);
                if (listener == null) {
                    return;
                }
                boolean dispatched = false;
                // 轮训列表中的内容，优先广告顺序表排在前面的广告
                if (pendingSlots.size() > 0) {
                    for (AdQueue.AdItem item : pendingSlots) {
                        // 缓存池子中存在，或者缓存池中有该广告
                        if (splashAds.containsKey(item.adId)) {
                            // Takes the slot's splash list, passes its head to onReady and
                            // restores the rest if any remain.
                            List<CachedSplashAd> ads = splashAds.remove(item.adId);
                            if (ads != null && ads.size() > 0) {
                                // 给出回调
                                if (listener != null) {
                                    CachedSplashAd target = ads.remove(0);
                                    listener.onReady(item.adId, target);
                                }
                                // 剩余的放回缓存
                                if (ads.size() > 0) {
                                    splashAds.put(item.adId, ads);
                                }
                                dispatched = true;
                                break;
                            }
                        }
                    }
                }
                if (!dispatched) {
                    if (listener != null) {
                        // Error code 0 when no listed slot holds a cached splash ad.
                        listener.onError(0,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }
            }
        }
    }
}
