package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.welrera.ads.AdCallback;

import java.util.ArrayList;
import java.util.List;

/** The Pangle (TT) controller: placement queues, the full-screen, reward, express and splash loads, and their results. */
public class AdInitializer extends AdNetworkController {
    public static volatile AdInitializer instance;
    // how long the Pangle caches wait for their loads (ms) and the ad size (dp); the remote config sets them
    public long timeout = 5000L;
    public int sizeDp;
    // the OAID goes to the Pangle SDK; the app key of the config
    public boolean oaidEnabled;
    public String appKey = "";

    /** Hands the callback the Pangle placement's config: a timed one while it lasts, else the config's, else the one kept last. */
    public void askPlacementConfig(android.app.Activity activity, String placement, String def, AdConfig.ConfigCallback callback) {
        AdConfig.timedOrApplied(ttlStore, placement, def, callback, new CacheResultCallback(this, callback, placement));
    }

    /** A Pangle ad of the placement: its config names the slots, and the next slot's type picks the load. */
    public void loadAd(Activity activity, String placement, AdCallback callback) {
        askPlacementConfig(activity, placement, "", new AdRequestHandler(this, callback, placement, activity, callback, "", 0));
    }

    /** As loadAd, from the slot queue of the kind (banner, interstitial, splash or the default one). */
    public void loadAd(Activity activity, String placement, String kind, AdCallback callback) {
        askPlacementConfig(activity, placement, "", new AdResponseCallback(this, callback, placement, kind, activity));
    }

    /** Loads the Pangle caches with the slots that the placement's config names. */
    public void preload(Activity activity, String placement, AdCallback callback) {
        askPlacementConfig(activity, placement, "", new NativeBidResultHandler(this, callback, placement, activity));
    }

    /** Queues the event's report (ReportQueueRunnable); the queue is sent once it holds flushSize reports. */
    @Override
    public void queueReport(Context context, String slotId, String source, String title, String tag, int event, String message) {
        executor.execute(new ReportQueueRunnable(this, event, slotId, source, tag, message, flushSize, context));
    }

    public final AdQueue queue = new AdQueue();
    public final AdQueue defaultQueue = new AdQueue();
    public final AdQueue bannerQueue = new AdQueue();
    public final AdQueue interstitialQueue = new AdQueue();
    public final AdQueue splashQueue = new AdQueue();
    public final CacheStore cacheStore = new CacheStore();
    public final CacheStore ttlStore = new CacheStore();
    public final CacheStore cacheKeys = new CacheStore();
    public final ShownAds store = new ShownAds();
    public TTFullScreenVideoAd fullScreenVideoAd;
    public TTRewardVideoAd rewardVideoAd;
    /** The full-screen layer that an express interstitial is shown in. */
    public FrameLayout expressContainer;

    /** The info of the ads shown lately. */
    public static class ShownAds {
        public final List<String> items = new ArrayList<>();

        public synchronized void put(String info) {
            if (!TextUtils.isEmpty(info)) {
                items.add(info);
            }
        }
    }

    public TTAdNative adNative(Context context) {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public AdSlot slot(Context context, String adId, int count) {
        int width = getSizeDp(context);
        return new AdSlot.Builder().setCodeId(adId).setSupportDeepLink(true).setAdCount(Math.max(1, count))
                .setExpressViewAcceptedSize(width, 0).setImageAcceptedSize(width, 0).build();
    }

    /** Full-screen video (type 2) from the Pangle cache of the config's slots. */
    public void launchWithCallback(Activity activity, String adId, String config, AdCallback callback) {
        AdLoader.getInstance().loadFullScreenAd(activity, config, new FullScreenLoadListener(this, activity, callback));
    }

    /** Reward video (type 4) from the Pangle cache of the config's slots. */
    public void launchSimple(Activity activity, String adId, String config, AdCallback callback) {
        AdLoader.getInstance().loadRewardAd(activity, config, new RewardVideoAdHandler(this, activity, callback));
    }

    /** Full-screen video (type 5) from the Pangle cache; it leaves the app when closed unless told to return home. */
    public void launchWithFlag(Activity activity, String adId, String config, AdCallback callback, boolean returnHome) {
        AdLoader.getInstance().loadFullScreenAd(activity, config, new FullScreenLoadWithFinishListener(this, activity, callback, returnHome));
    }

    /** Express interstitial (type 8), shown in a layer over the activity. */
    public void launchAd(Activity activity, String adId, int count, AdCallback callback, int floorPrice) {
        clearExpressViews();
        expressContainer = new FrameLayout(activity);
        activity.addContentView(expressContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adNative(activity).loadInteractionExpressAd(slot(activity, adId, count), new ExpressAdLoaderTask(this, activity, adId, expressContainer, callback));
    }

    public void clearExpressViews() {
        View view = expressContainer;
        expressContainer = null;
        removeView(view);
    }

    /** Splash: shown over the activity; 1 shown, 4 clicked, 2 skipped or over, 3 failed. */
    public void showSplash(final Activity activity, final String adId, String config, final AdCallback callback, int timeoutMillis) {
        adNative(activity).loadSplashAd(slot(activity, adId, 1), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                reportEvent(activity, adId, "", "", 3, message);
                notifyCallback(callback, 3);
            }

            @Override
            public void onTimeout() {
                onError(-1, "");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                final View view = ad == null ? null : ad.getSplashView();
                if (view == null) {
                    onError(-1, "");
                    return;
                }
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View v, int type) {
                        reportEvent(activity, adId, "", "", 4, "");
                        notifyCallback(callback, 4);
                    }

                    @Override
                    public void onAdShow(View v, int type) {
                        reportEvent(activity, adId, "", "", 1, "");
                        notifyCallback(callback, 1);
                    }

                    @Override
                    public void onAdSkip() {
                        onAdTimeOver();
                    }

                    @Override
                    public void onAdTimeOver() {
                        removeView(view);
                        notifyCallback(callback, 2);
                    }
                });
                activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
    }

    public long getTimeout() {
        return timeout;
    }

    public int getSizeDp(android.content.Context context) {
        return sizeDp > 0 ? sizeDp : DisplayUtils.pxToDp(context, DisplayUtils.getMaxWidth(context));
    }

    public static AdInitializer getInstance() {
        if (instance == null) {
            synchronized (AdInitializer.class) {
                if (instance == null) {
                    instance = new AdInitializer();
                }
            }
        }
        return instance;
    }
}
