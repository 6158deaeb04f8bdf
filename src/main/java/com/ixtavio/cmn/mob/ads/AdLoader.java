/*
 * Fetches five kinds of ads through the TTAdSdk and keeps what it fetches in per-ad-ID caches that
 * outlive each request. Each load method parses a config string into an ordered item list with
 * AdQueue. It then requests only the items of its own type whose cache entry is empty, and hands
 * counting and delivery to a new per-call loader object. The loader calls back at most once: at
 * once if any item already has a cached ad, on the first successful load, when every request has
 * ended, or when a timeout posted on the main looper fires. Delivery takes the first item, in
 * config order, that has a cached ad and removes that ad from the cache; if none has one, it
 * reports an error.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader {
    /**
     * Volatile so that a thread reading a non-null value in the unlocked check of getInstance also
     * sees a fully built object.
     */
    public static volatile AdLoader instance;
    /**
     * Splash cache keyed by ad ID; onItemLoaded puts the newest ad at index 0, and dispatch serves
     * index 0 and drops the key once its list is empty.
     */
    public final Map<String, List<TTSplashAd>> splashAds = new HashMap<>();
    /**
     * Banner cache; each value is the list the SDK returned, with older cached ads appended after
     * the new ones.
     */
    public final Map<String, List<TTNativeExpressAd>> bannerAds = new HashMap<>();
    /**
     * Interaction cache, kept apart from fullScreenAds even though both load paths accept type-2
     * items.
     */
    public final Map<String, List<TTNativeExpressAd>> interactionAds = new HashMap<>();
    public final Map<String, List<TTFullScreenVideoAd>> fullScreenAds = new HashMap<>();
    public final Map<String, List<TTRewardVideoAd>> rewardAds = new HashMap<>();

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            synchronized (AdLoader.class) {
                if (instance == null) {
                    instance = new AdLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Requests banner ads for the type-0 items of the config and reports one ad, or an error, to
     * the listener through a BannerLoader.
     */
    public synchronized void loadBannerAd(Context context, String adConfig, AbstractNativeExpressListener listener) {
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(adConfig);
        List<AdQueue.AdItem> allItems = adQueue.getAllItems();
        // Set when at least one banner item already has a non-empty cache entry, so the caller can
        // be served without waiting for the network.
        boolean fromCache = false;

        List<AdQueue.AdItem> items = new ArrayList<>();
        for (AdQueue.AdItem item : allItems) {
            // Only type-0 items are banners; an item is requested when its cache entry is absent,
            // null or empty, and is otherwise counted as cached and skipped.
            if (item.type == 0) {
                // 优先从缓存取
                if (!bannerAds.containsKey(item.adId) || bannerAds.get(item.adId) == null || bannerAds.get(item.adId).size() <= 0) {
                    items.add(item);
                } else {
                    fromCache = true;
                }
            }
        }

        BannerLoader bannerLoader = new BannerLoader();
        // The expected count is the number of network requests, not all items; with three banner
        // items of which one is cached, it is 2.
        bannerLoader.setExpectedCount(items.size());
        // All parsed items are passed, not just the requested ones, so dispatch can also serve
        // items that were cached and not re-requested; the list order sets their priority.
        bannerLoader.addItems(allItems);
        // Setting the listener also starts the timeout, so when nothing is requested and nothing
        // is cached, the timeout later dispatches an error.
        bannerLoader.setListener(listener);
        // Delivers a cached ad now; this marks the loader done, so the requests below only refill
        // the cache for later calls.
        if (fromCache) {
            bannerLoader.dispatch();
        }

        // With nothing to request, the loader is left to the cached dispatch above or to its
        // timeout.
        if (items.size() <= 0) {
            return;
        }

        // 取屏幕宽高中较小的一边，获取失败时按 600 计
        int px;
        // The smaller screen side is used so the width fits in both orientations; a 1080x2340
        // display gives 1080.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            px = dm.widthPixels;
            int heightPixels = dm.heightPixels;
            if (px > heightPixels) {
                px = heightPixels;
            }
        } catch (Throwable e) {
            px = 600;
        }
        // Becomes the accepted express-view width of each banner slot.
        float bWdp = DisplayUtils.pxToDp(context, px);
        DisplayUtils.toPx(context, px / 640.0F * 100.0F);
        TTAdManager adManager = TTAdSdk.getAdManager();
        for (AdQueue.AdItem item : items) {
            // Each item gets its own TTAdNative and its own callback, so the requests run
            // independently.
            TTAdNative ttAdNative = adManager.createAdNative(context);
            // One ad per request, keyed by the item's ID through setCodeId.
            AdSlot bannerEmptyAdSlot = new AdSlot.Builder()
                    .setCodeId(item.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(bWdp, ScaleHelper.getScale())//期望视图的宽度，单位dp(数字类型)
                    .build();
            ttAdNative.loadBannerExpressAd(bannerEmptyAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    // A failed request counts as finished; once all expected requests end, or
                    // after the timeout, the loader dispatches whatever is cached.
                    bannerLoader.onItemDone();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // The slot's code ID is the item's ad ID, so the returned list is cached under
                    // the item that asked for it.
                    bannerLoader.onItemLoaded(bannerEmptyAdSlot.getCodeId(), list);
                    // The first success dispatches at once; later successes find the loader done
                    // and only add to the cache.
                    bannerLoader.dispatch();
                }
            });
        }
    }

    /**
     * Requests interaction express ads for the type-2 items and delivers one through an
     * InteractionLoader, following the same cache-first flow as loadBannerAd.
     */
    public synchronized void loadInteractionAd(Context context, String adConfig, AbstractNativeExpressListener listener) {
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(adConfig);
        List<AdQueue.AdItem> allItems = adQueue.getAllItems();
        boolean fromCache = false;

        List<AdQueue.AdItem> items = new ArrayList<>();
        if (allItems.size() > 0) {
            for (AdQueue.AdItem item : allItems) {
                // Type 2 marks interaction items here; loadFullScreenAd also accepts type 2 but
                // checks its own cache map.
                if (item.type == 2) {
                    // 优先从缓存取
                    if (!interactionAds.containsKey(item.adId) || interactionAds.get(item.adId) == null || interactionAds.get(item.adId).size() <= 0) {
                        items.add(item);
                    } else {
                        fromCache = true;
                    }
                }
            }
        }

        InteractionLoader interactionLoader = new InteractionLoader();
        interactionLoader.setExpectedCount(items.size());
        interactionLoader.addItems(allItems);
        interactionLoader.setListener(listener);
        if (fromCache) {
            interactionLoader.dispatch();
        }
        if (items.size() <= 0) {
            return;
        }
        // The base size comes from AdInitializer in dp and is turned into pixels before it sets
        // both accepted sizes.
        int sizeDp = AdInitializer.getInstance().getSizeDp(context);
        float sizePx = DisplayUtils.toPx(context, sizeDp);
        TTAdManager adManager = TTAdSdk.getAdManager();
        // Orientation 2 is landscape in Android's Configuration constants.
        int orientation = context.getResources().getConfiguration().orientation;
        // Portrait uses a 2:3 box; with a base of 300 the slot asks for 300 wide by 450 high.
        float base = sizePx;
        float widthDp = base;
        float heightDp = 3 * base / 2;
        // Landscape swaps the box, so a base of 300 gives 450 wide by 300 high.
        if (2 == orientation) {
            // 横屏
            widthDp = 3 * sizePx / 2;
            heightDp = sizePx;
        }
        // One request per uncached item, each sized with the box computed above.
        for (AdQueue.AdItem item : items) {
            TTAdNative ttAdNative = adManager.createAdNative(context);
            //创建广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(item.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setImageAcceptedSize((int) widthDp, (int) heightDp)
                    .setExpressViewAcceptedSize(widthDp, heightDp)
                    .build();
            //请求广告
            ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Errors only advance the count; delivery waits for the last request or the
                    // timeout.
                    interactionLoader.onItemDone();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // The list is cached under the requested ID, then the loader tries to deliver.
                    interactionLoader.onItemLoaded(adSlot.getCodeId(), list);
                    interactionLoader.dispatch();
                }
            });
        }

    }

    /**
     * Requests splash ads for the type-10 items and delivers one through a SplashLoader, serving a
     * cached ad first when one exists.
     */
    public synchronized void loadSplashAd(Context context, String adConfig, AbstractSplashAdListener listener) {
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(adConfig);
        List<AdQueue.AdItem> allItems = adQueue.getAllItems();
        boolean fromCache = false;

        List<AdQueue.AdItem> items = new ArrayList<>();
        for (AdQueue.AdItem item : allItems) {
            // Type 10 marks splash items; other types are ignored for requests but stay in the
            // loader's item list.
            if (item.type == 10) {
                // 优先从缓存取
                if (!splashAds.containsKey(item.adId) || splashAds.get(item.adId) == null || splashAds.get(item.adId).size() <= 0) {
                    items.add(item);
                } else {
                    fromCache = true;
                }
            }
        }

        SplashLoader splashLoader = new SplashLoader();
        splashLoader.setExpectedCount(items.size());
        splashLoader.addItems(allItems);
        splashLoader.setListener(listener);
        if (fromCache) {
            splashLoader.dispatch();
        }

        if (items.size() <= 0) {
            return;
        }

        // The full screen size is passed twice, in dp as the express-view size and in raw pixels
        // as the image size.
        int w = DisplayUtils.getScreenWidth(context);
        float wDp = DisplayUtils.pxToDp(context, w);
        int h = DisplayUtils.getScreenHeight(context);
        float hDp = DisplayUtils.pxToDp(context, h);

        // Each uncached splash item is requested separately with a fresh TTAdNative.
        for (AdQueue.AdItem item : items) {
            //创建开屏广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(item.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(wDp, hDp)
                    .setImageAcceptedSize(w, h)
                    .build();

            //请求广告
            TTAdSdk.getAdManager().createAdNative(context)
                    .loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // A load error counts as one finished request.
                            splashLoader.onItemDone();
                        }

                        @Override
                        public void onTimeout() {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            // An SDK timeout is counted the same way as an error, so it can
                            // complete the expected count.
                            splashLoader.onItemDone();
                        }

                        @Override
                        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                            // Splash loads deliver a single ad, which onItemLoaded wraps in a list
                            // before caching.
                            splashLoader.onItemLoaded(adSlot.getCodeId(), ttSplashAd);
                            splashLoader.dispatch();
                        }
                    });
        }
    }


    /**
     * Requests full-screen video ads for items of type 2 or 5 and delivers one through a
     * FullScreenLoader.
     */
    public synchronized void loadFullScreenAd(Context context, String adConfig, AbstractFullScreenListener listener) {
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(adConfig);
        List<AdQueue.AdItem> allItems = adQueue.getAllItems();
        boolean fromCache = false;

        List<AdQueue.AdItem> items = new ArrayList<>();
        for (AdQueue.AdItem item : allItems) {
            // Both type 2 and type 5 count as full-screen items, and both share the fullScreenAds
            // cache.
            if (item.type == 2 || item.type == 5) {
                // 优先从缓存取
                if (!fullScreenAds.containsKey(item.adId) || fullScreenAds.get(item.adId) == null || fullScreenAds.get(item.adId).size() <= 0) {
                    items.add(item);
                } else {
                    fromCache = true;
                }
            }
        }

        FullScreenLoader fullScreenLoader = new FullScreenLoader();
        fullScreenLoader.setExpectedCount(items.size());
        fullScreenLoader.addItems(allItems);
        fullScreenLoader.setListener(listener);
        if (fromCache) {
            fullScreenLoader.dispatch();
        }

        if (items.size() <= 0) {
            return;
        }

        int sizeDp = AdInitializer.getInstance().getSizeDp(context);
        DisplayUtils.toPx(context, sizeDp);
        // The raw orientation constant is passed straight into the slot.
        int orientation = context.getResources().getConfiguration().orientation;
        // Display pixel sizes serve as both the express-view and the image size of every
        // full-screen slot.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        for (AdQueue.AdItem item : items) {
            //创建广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(item.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dm.widthPixels, dm.heightPixels)
                    .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                    .setOrientation(orientation)
                    .build();

            //请求广告
            TTAdSdk.getAdManager().createAdNative(context).loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Errors only advance the count toward the expected total.
                    fullScreenLoader.onItemDone();
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // The loaded ad is cached and then offered for delivery; only this load event
                    // counts toward completion.
                    fullScreenLoader.onItemLoaded(adSlot.getCodeId(), ttFullScreenVideoAd);
                    fullScreenLoader.dispatch();
                }

                // Cache-complete callbacks are left empty and do not touch the loader's count.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }

                @Override
                public void onFullScreenVideoCached() {
                }
            });
        }

    }

    /**
     * Requests rewarded video ads for the type-4 items and delivers one through a RewardLoader,
     * with the same cache-first flow as the other load methods.
     */
    public synchronized void loadRewardAd(Context context, String adConfig, RewardVideoAdBase listener) {
        AdQueue adQueue = new AdQueue();
        adQueue.parseConfig(adConfig);
        List<AdQueue.AdItem> allItems = adQueue.getAllItems();
        boolean fromCache = false;

        List<AdQueue.AdItem> items = new ArrayList<>();
        for (AdQueue.AdItem item : allItems) {
            // Only type-4 items are rewarded video items.
            if (item.type == 4) {
                // 优先从缓存取
                if (!rewardAds.containsKey(item.adId) || rewardAds.get(item.adId) == null || rewardAds.get(item.adId).size() <= 0) {
                    items.add(item);
                } else {
                    fromCache = true;
                }
            }
        }

        RewardLoader rewardLoader = new RewardLoader();
        rewardLoader.setExpectedCount(items.size());
        rewardLoader.addItems(allItems);
        rewardLoader.setListener(listener);
        if (fromCache) {
            rewardLoader.dispatch();
        }

        if (items.size() <= 0) {
            return;
        }

        // Read once before the loop; every reward slot in this call shares it.
        int mOrientation = context.getResources().getConfiguration().orientation;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each slot asks for one ad at the display's pixel size, with an empty user ID.
        for (AdQueue.AdItem item : items) {
            //创建激励视频广告请求参数AdSlot
            final AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(item.adId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(dm.widthPixels, dm.heightPixels)
                    .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                    .setUserID("")
                    // 2 横屏，1 竖屏
                    .setOrientation(mOrientation == 2 ? 2 : 1)
                    .build();

            //请求广告
            TTAdSdk.getAdManager().createAdNative(context)
                    .loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int i, String s) {
                            // A failed reward request counts as finished without caching anything.
                            rewardLoader.onItemDone();
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                            // The ad is cached under the slot's ID, and the first success
                            // delivers.
                            rewardLoader.onItemLoaded(adSlot.getCodeId(), ttRewardVideoAd);
                            rewardLoader.dispatch();
                        }

                        // Cache-complete callbacks do nothing here; delivery happens on load.
                        @Override
                        public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        }

                        @Override
                        public void onRewardVideoCached() {
                        }
                    });
        }

    }

    /**
     * Per-call state for one loadSplashAd call; it is created fresh each time, so its one-shot
     * done flag never blocks later calls.
     */
    public final class SplashLoader {
        public AbstractSplashAdListener listener;
        /**
         * Set only by timeoutTask; once true, the next onItemDone dispatches whatever the counts
         * are.
         */
        public boolean timedOut = false;
        /**
         * Bound to the main looper, so timeoutTask runs on the main thread.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of network requests this call sent; zero when everything was cached or no item
         * matched.
         */
        public int expectedCount = 0;
        /**
         * Incremented by both onItemDone and onItemLoaded, so successes and failures count toward
         * expectedCount alike.
         */
        public int loadedCount = 0;
        /**
         * Guards dispatch, whose callers run on different threads: the load method, SDK callbacks
         * and the main-thread timeout.
         */
        public final Object lock = new Object();
        /**
         * Once true, dispatch returns at once, which keeps delivery to one callback.
         */
        public boolean done = false;
        /**
         * The parsed items in config order; dispatch scans them in this order.
         */
        public final List<AdQueue.AdItem> items = new ArrayList<>();

        /**
         * Marks the loader as timed out and counts one more finished step, which forces a dispatch
         * even while requests are still pending.
         */
        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                onItemDone();
            }
        };

        /**
         * Dispatches when every request has ended, when nothing was requested, or after the
         * timeout; with two expected requests, the first error only makes the count 1 and the
         * second triggers dispatch.
         */
        public void onItemDone() {
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        /**
         * Starts the timeout with the delay from AdInitializer; this must run before any dispatch,
         * since a dispatch with no listener still sets done and calls back nothing.
         */
        public void setListener(AbstractSplashAdListener listener) {
            handler.postDelayed(timeoutTask, AdInitializer.getInstance().getTimeout());
            this.listener = listener;
        }

        /**
         * Replaces rather than appends, so the priority order is exactly the order of the list
         * passed in.
         */
        public void addItems(List<AdQueue.AdItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public void setExpectedCount(int count) {
            this.expectedCount = count;
        }

        /**
         * Counts the load, then puts the new ad in front of any older ones; a cache of [B] plus a
         * new A becomes [A, B].
         */
        void onItemLoaded(String advertId, TTSplashAd ad) {
            ++loadedCount;
            try {
                List<TTSplashAd> val = new ArrayList<>();
                val.add(ad);
                if (splashAds.containsKey(advertId)) {
                    List<TTSplashAd> oldVal = splashAds.get(advertId);
                    val.addAll(oldVal);
                }
                splashAds.put(advertId, val);
            } catch (Throwable e) {
            }
        }

        // 只回调一次：按顺序取第一个有缓存的广告位，都没有则回调错误
        public final void dispatch() {
            // Runs at most once per loader: the first caller sets done, and later calls from SDK
            // callbacks or the timeout return here.
            synchronized (lock) {
                if (done) return;
                done = true;
                // Cancels the pending timeout so it cannot cause a second dispatch attempt.
                handler.removeCallbacks(timeoutTask);
                // Without a listener the call is still used up, because done was already set.
                if (listener == null) return;
                boolean loaded = false;
                if (items.size() > 0) {
                    for (AdQueue.AdItem item : items) {
                        if (splashAds.containsKey(item.adId)) {
                            // The entry is taken out of the map, its first ad is served, and the
                            // rest goes back only if any is left, so no empty list stays cached.
                            List<TTSplashAd> data = splashAds.remove(item.adId);
                            if (data != null && data.size() > 0) {
                                if (listener != null) {
                                    TTSplashAd ttSplashAd = data.remove(0);
                                    // Tells the listener which ad ID served this ad before it
                                    // receives the callback.
                                    listener.value = item.adId;
                                    listener.onSplashAdLoad(ttSplashAd);
                                }
                                if (data.size() > 0) {
                                    splashAds.put(item.adId, data);
                                }
                                loaded = true;
                                // Stops at the first item with an ad; with items [X, Y], where X
                                // has no cache and Y holds [A, B], A is delivered and Y keeps [B].
                                break;
                            }
                        }
                    }
                }
                // No item had a cached ad, so the listener gets error code 0.
                if (!loaded) {
                    if (listener != null) {
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        listener.onError(0, msg);
                    }
                }
            }
        }
    }

    /**
     * Banner counterpart of SplashLoader, built per loadBannerAd call and working on bannerAds
     * with express-ad lists.
     */
    public final class BannerLoader {
        public AbstractNativeExpressListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> items = new ArrayList<>();

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                onItemDone();
            }
        };

        /**
         * Same completion rule as the other loaders: all requests ended, none sent, or timed out.
         */
        public void onItemDone() {
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        /**
         * The timeout starts when the listener is set, so a call with no requests and no cache
         * still ends in an error callback.
         */
        public void setListener(AbstractNativeExpressListener listener) {
            handler.postDelayed(timeoutTask, AdInitializer.getInstance().getTimeout());
            this.listener = listener;
        }

        public void addItems(List<AdQueue.AdItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public void setExpectedCount(int count) {
            this.expectedCount = count;
        }

        /**
         * Appends the older cached ads to the SDK's own list and stores that list, so new ads come
         * first; a null list is stored as a null entry, which dispatch and the load check treat as
         * empty.
         */
        void onItemLoaded(String advertId, List<TTNativeExpressAd> ad) {
            ++loadedCount;
            try {
                if (bannerAds.containsKey(advertId)) {
                    List<TTNativeExpressAd> oldVal = bannerAds.get(advertId);
                    if (ad != null) {
                        ad.addAll(oldVal);
                    }
                }
                bannerAds.put(advertId, ad);
            } catch (Throwable e) {
            }
        }

        // 只回调一次：按顺序取第一个有缓存的广告位，都没有则回调错误
        public final void dispatch() {
            // One-shot guard shared with the timeout path and every SDK callback of this call.
            synchronized (lock) {
                if (done) return;
                done = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                boolean loaded = false;
                if (items.size() > 0) {
                    for (AdQueue.AdItem item : items) {
                        if (bannerAds.containsKey(item.adId)) {
                            // Takes the whole entry out and puts any remainder back below, so a
                            // key whose list runs empty is dropped from the cache.
                            List<TTNativeExpressAd> data = bannerAds.remove(item.adId);
                            if (data != null && data.size() > 0) {
                                if (listener != null) {
                                    // Wraps the single ad in a new list because the listener takes
                                    // a list; one ad goes out per callback even when the cache
                                    // holds more.
                                    List<TTNativeExpressAd> nativeExpressAdList = new ArrayList<>();
                                    nativeExpressAdList.add(data.remove(0));

                                    // Records the serving ad ID on the listener before the
                                    // callback.
                                    listener.value = item.adId;
                                    listener.onNativeExpressAdLoad(nativeExpressAdList);
                                }
                                if (data.size() > 0) {
                                    bannerAds.put(item.adId, data);
                                }
                                loaded = true;
                                break;
                            }
                        }
                    }
                }
                // With no cached banner for any item, the listener receives error code 0.
                if (!loaded) {
                    if (listener != null) {
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        listener.onError(0, msg);
                    }
                }
            }
        }
    }

    /**
     * Interaction counterpart of BannerLoader, built per loadInteractionAd call and working on
     * interactionAds.
     */
    public final class InteractionLoader {
        public AbstractNativeExpressListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> items = new ArrayList<>();

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                onItemDone();
            }
        };

        /**
         * Dispatches when the count reaches the expected total, when nothing was requested, or
         * after the timeout.
         */
        public void onItemDone() {
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        /**
         * Starts the timeout before the listener is stored; dispatch later cancels it.
         */
        public void setListener(AbstractNativeExpressListener listener) {
            handler.postDelayed(timeoutTask, AdInitializer.getInstance().getTimeout());
            this.listener = listener;
        }

        public void addItems(List<AdQueue.AdItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public void setExpectedCount(int count) {
            this.expectedCount = count;
        }

        /**
         * Puts new ads before older cached ones by appending the old entry to the SDK's list, then
         * stores that list under the ID.
         */
        void onItemLoaded(String advertId, List<TTNativeExpressAd> ad) {
            ++loadedCount;
            try {
                if (interactionAds.containsKey(advertId)) {
                    List<TTNativeExpressAd> oldVal = interactionAds.get(advertId);
                    if (ad != null) {
                        ad.addAll(oldVal);
                    }
                }
                interactionAds.put(advertId, ad);
            } catch (Throwable e) {
            }
        }

        // 只回调一次：按顺序取第一个有缓存的广告位，都没有则回调错误
        public final void dispatch() {
            // Only the first caller delivers; the rest find done set and return.
            synchronized (lock) {
                if (done) return;
                done = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                boolean loaded = false;
                if (items.size() > 0) {
                    for (AdQueue.AdItem item : items) {
                        if (interactionAds.containsKey(item.adId)) {
                            // Removes the entry, serves its head, and puts back any remainder
                            // below.
                            List<TTNativeExpressAd> data = interactionAds.remove(item.adId);
                            if (data != null && data.size() > 0) {
                                if (listener != null) {
                                    // A one-element list carries the chosen ad to the listener.
                                    List<TTNativeExpressAd> nativeExpressAdList = new ArrayList<>();
                                    nativeExpressAdList.add(data.remove(0));
                                    listener.value = item.adId;
                                    listener.onNativeExpressAdLoad(nativeExpressAdList);
                                }
                                if (data.size() > 0) {
                                    interactionAds.put(item.adId, data);
                                }
                                loaded = true;
                                break;
                            }
                        }
                    }
                }
                // No interaction item had a cached ad, so error code 0 is reported.
                if (!loaded) {
                    if (listener != null) {
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        listener.onError(0, msg);
                    }
                }
            }
        }
    }

    /**
     * Full-screen counterpart of SplashLoader, built per loadFullScreenAd call and working on
     * fullScreenAds with single video ads.
     */
    public final class FullScreenLoader {
        public AbstractFullScreenListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> items = new ArrayList<>();

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                onItemDone();
            }
        };

        /**
         * Same three dispatch triggers as the other loaders: all ended, none expected, or timed
         * out.
         */
        public void onItemDone() {
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        /**
         * The timeout delay comes from AdInitializer and starts here.
         */
        public void setListener(AbstractFullScreenListener listener) {
            handler.postDelayed(timeoutTask, AdInitializer.getInstance().getTimeout());
            this.listener = listener;
        }

        public void addItems(List<AdQueue.AdItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public void setExpectedCount(int count) {
            this.expectedCount = count;
        }

        /**
         * Builds a new list with the loaded ad first, then any older cached ones, and replaces the
         * map entry with it.
         */
        void onItemLoaded(String advertId, TTFullScreenVideoAd ad) {
            ++loadedCount;
            try {
                List<TTFullScreenVideoAd> nativeExpressAdList = new ArrayList<>();
                nativeExpressAdList.add(ad);
                if (fullScreenAds.containsKey(advertId)) {
                    List<TTFullScreenVideoAd> oldVal = fullScreenAds.get(advertId);
                    nativeExpressAdList.addAll(oldVal);
                }
                fullScreenAds.put(advertId, nativeExpressAdList);
            } catch (Throwable e) {
            }
        }

        // 只回调一次：按顺序取第一个有缓存的广告位，都没有则回调错误
        public final void dispatch() {
            // Delivery happens once; later calls return at the done check.
            synchronized (lock) {
                if (done) return;
                done = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                boolean loaded = false;
                if (items.size() > 0) {
                    for (AdQueue.AdItem item : items) {
                        if (fullScreenAds.containsKey(item.adId)) {
                            // The entry is removed, its first ad served, and the remainder put
                            // back only if non-empty.
                            List<TTFullScreenVideoAd> data = fullScreenAds.remove(item.adId);
                            if (data != null && data.size() > 0) {
                                if (listener != null) {
                                    // Only the head ad is passed on; the rest stays cached for
                                    // later calls.
                                    TTFullScreenVideoAd nativeExpressAdList = data.remove(0);
                                    listener.value = item.adId;
                                    listener.onFullScreenVideoAdLoad(nativeExpressAdList);
                                }
                                if (data.size() > 0) {
                                    fullScreenAds.put(item.adId, data);
                                }
                                loaded = true;
                                break;
                            }
                        }
                    }
                }
                // No full-screen item had a cached ad, so error code 0 is reported.
                if (!loaded) {
                    if (listener != null) {
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        listener.onError(0, msg);
                    }
                }
            }
        }
    }

    /**
     * Reward counterpart of SplashLoader, built per loadRewardAd call and working on rewardAds.
     */
    public final class RewardLoader {
        public RewardVideoAdBase listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public final Object lock = new Object();
        public boolean done = false;
        public final List<AdQueue.AdItem> items = new ArrayList<>();

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                onItemDone();
            }
        };

        /**
         * Dispatches when the count reaches the expected total, when nothing was requested, or
         * after the timeout.
         */
        public void onItemDone() {
            ++loadedCount;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                dispatch();
            }
        }

        /**
         * Starts the timeout with the AdInitializer delay, then stores the listener.
         */
        public void setListener(RewardVideoAdBase listener) {
            handler.postDelayed(timeoutTask, AdInitializer.getInstance().getTimeout());
            this.listener = listener;
        }

        public void addItems(List<AdQueue.AdItem> items) {
            this.items.clear();
            this.items.addAll(items);
        }

        public void setExpectedCount(int count) {
            this.expectedCount = count;
        }

        /**
         * The new ad goes first and older cached ads follow; a cache of [B] plus a new A becomes
         * [A, B].
         */
        void onItemLoaded(String advertId, TTRewardVideoAd ad) {
            ++loadedCount;
            try {
                List<TTRewardVideoAd> val = new ArrayList<>();
                val.add(ad);
                if (rewardAds.containsKey(advertId)) {
                    List<TTRewardVideoAd> oldVal = rewardAds.get(advertId);
                    val.addAll(oldVal);
                }
                rewardAds.put(advertId, val);
            } catch (Throwable e) {
            }
        }

        // 只回调一次：按顺序取第一个有缓存的广告位，都没有则回调错误
        public final void dispatch() {
            // The first dispatch wins; the done flag turns away later calls.
            synchronized (lock) {
                if (done) return;
                done = true;
                handler.removeCallbacks(timeoutTask);
                if (listener == null) return;
                boolean loaded = false;
                if (items.size() > 0) {
                    for (AdQueue.AdItem item : items) {
                        if (rewardAds.containsKey(item.adId)) {
                            List<TTRewardVideoAd> data = rewardAds.remove(item.adId);
                            if (data != null && data.size() > 0) {
                                // Unlike the other loaders, the remainder is put back before the
                                // null check, so a null head is discarded and the scan moves on to
                                // the next item.
                                TTRewardVideoAd ttRewardVideoAd = data.remove(0);
                                if (data.size() > 0) {
                                    rewardAds.put(item.adId, data);
                                }
                                // Only a non-null ad ends the scan; with items [X] and X holding
                                // [null], the entry is dropped and the listener gets an error.
                                if (ttRewardVideoAd != null) {
                                    if (listener != null) {
                                        listener.value = item.adId;
                                        listener.onRewardVideoAdLoad(ttRewardVideoAd);
                                    }
                                    loaded = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // No rewarded ad was found in any item's cache, so error code 0 is reported.
                if (!loaded) {
                    if (listener != null) {
                        String msg = StringDecoder.decode(new byte[]{}, new byte[]{});
                        listener.onError(0, msg);
                    }
                }
            }
        }
    }
}
