package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.welrera.ads.AdCallback;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The GDT controller: its remote config, the draw and native placement queues, and their results. */
public class GdtAdController extends AdNetworkController {
    public static volatile GdtAdController instance;
    public volatile boolean enabled = true;
    public int gravity, lastBannerStatus, lastErrorCode;
    public String extraParams = "", sizeRatios = "", reportUrl = "", proxyHost = "";
    /** The app key of the config. */
    public String appKey = "";
    public final AdQueue drawConfig = new AdQueue();
    public final AdQueue nativeConfig = new AdQueue();
    public final Limiter bannerLimiter = new Limiter();
    public final Limiter rewardLimiter = new Limiter();
    public final EventTracker eventTracker = tracker;

    /** How many ads of a kind may be shown (0: no limit); the config sets it. */
    public static class Limiter {
        public int limit;
    }

    public static void setEnabled(GdtAdController controller, boolean enabled) {
        controller.enabled = enabled;
    }

    /** A GDT ad of the placement (insert, interstitial, express or reward): its config names the slots, the next slot's type picks the load. */
    public void loadAd(Activity activity, String placement, AdCallback callback) {
        askPlacementConfig(activity, placement, "", new GdtLoadConfigHandler(this, callback, placement, activity, new ResultDispatcher(this, callback)));
    }

    /** Queues the event's report (PendingReportTask); the queue is sent once it holds flushSize reports. */
    @Override
    public void queueReport(Context context, String slotId, String source, String title, String tag, int event, String message) {
        executor.execute(new PendingReportTask(this, event, slotId, source, tag, message, flushSize, context));
    }

    /** Interstitial, or full-screen when asked: 1 shown, 4 clicked, 2 closed, 3 failed. */
    public void loadInterstitialWithFlag(final Activity activity, final String adId, String config, final AdCallback callback, final boolean fullScreen) {
        CachedInterstitialAd ad = new CachedInterstitialAd();
        ad.placementId = adId;
        ad.fullScreen = fullScreen;
        ad.listener = interstitialListener(activity, adId, ad, callback);
        ad.ad = new UnifiedInterstitialAD(activity, adId, ad);
        ad.ad.loadAD();
    }

    /** Interstitial (type 2) from the GDT cache; the tag is the slot's config item ("adId, type"). */
    public void loadDefaultInterstitial(final Activity activity, final AdCallback callback, final String tag) {
        AdCacheManager.getInstance().loadInterstitialAds(activity, tag, new CachedInterstitialAd.InterstitialCallback() {
            @Override
            public void onAdReceived(String posId, CachedInterstitialAd ad) {
                ad.listener = interstitialListener(activity, posId, ad, callback);
                ad.listener.onADReceive();
            }

            @Override
            public void onError(int code, String message) {
                reportAndNotify(activity, tag, "", callback, 3, message);
            }
        });
    }

    /** Shows the received interstitial (full-screen when it is one) and posts its events. */
    public UnifiedInterstitialADListener interstitialListener(final Activity activity, final String adId, final CachedInterstitialAd ad, final AdCallback callback) {
        return new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (ad.fullScreen) {
                    ad.ad.showFullScreenAD(activity);
                } else {
                    ad.ad.show(activity);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                reportAndNotify(activity, adId, "", callback, 3, error == null ? "" : error.getErrorMsg());
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                reportAndNotify(activity, adId, "", callback, 1, "");
            }

            @Override
            public void onADClicked() {
                reportAndNotify(activity, adId, "", callback, 4, "");
            }

            @Override
            public void onADClosed() {
                notifyCallback(callback, 2);
            }
        };
    }

    /** Reward video (type 4) from the GDT cache of the config's slots: 1 shown, 4 clicked, 6 reward granted, 5 finished, 2 closed, 3 failed. */
    public void loadRewardVideo(final Activity activity, final String adId, String config, final AdCallback callback) {
        AdCacheManager.getInstance().loadRewardVideoAds(activity, config, new RewardVideoAdForwarder.LoadCallback() {
            @Override
            public void onLoaded(final String posId, RewardVideoAdForwarder ad) {
                ad.listener = new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onADShow() {
                    }

                    @Override
                    public void onADExpose() {
                        reportAndNotify(activity, posId, "", callback, 1, "");
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        notifyCallback(callback, 6);
                    }

                    @Override
                    public void onADClick() {
                        reportAndNotify(activity, posId, "", callback, 4, "");
                    }

                    @Override
                    public void onVideoComplete() {
                        notifyCallback(callback, 5);
                    }

                    @Override
                    public void onADClose() {
                        notifyCallback(callback, 2);
                    }

                    @Override
                    public void onError(AdError error) {
                        reportAndNotify(activity, posId, "", callback, 3, error == null ? "" : error.getErrorMsg());
                    }
                };
                ad.rewardVideoAD.showAD(activity);
            }

            @Override
            public void onError(int code, String message) {
                reportAndNotify(activity, adId, "", callback, 3, message);
            }
        });
    }

    /** Banner (type 0): a template ad in the caller's container, in place of the one before. */
    public void loadBanner(Activity activity, String adId, ViewGroup container, AdCallback callback) {
        container.removeAllViews();
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), adId,
                expressListener(activity, adId, container, ViewGroup.LayoutParams.MATCH_PARENT, callback)).loadAD(1);
    }

    /** Template ad (type 8) from the GDT cache of the config's slots, over the activity, ratio % of the screen wide. */
    public void loadExpressAd(final Activity activity, final String adId, String config, final int ratio, final AdCallback callback) {
        AdCacheManager.getInstance().loadExpressAds(activity, config, new ForwardingNativeExpressListener.Callback() {
            @Override
            public void onLoaded(String posId, ForwardingNativeExpressListener ad) {
                ad.delegate = expressListener(activity, posId, (ViewGroup) activity.findViewById(android.R.id.content), widthFor(activity, ratio), callback);
                ad.delegate.onADLoaded(ad.loadedViews);
            }

            @Override
            public void onError(int code, String message) {
                reportAndNotify(activity, adId, "", callback, 3, message);
            }
        });
    }

    /** Shows the first loaded template view in the parent and posts its events: 1 shown, 4 clicked, 2 closed, 3 failed. */
    public NativeExpressAD.NativeExpressADListener expressListener(final Activity activity, final String adId, final ViewGroup parent, final int width, final AdCallback callback) {
        return new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> views) {
                if (views == null || views.isEmpty()) {
                    onNoAD(null);
                    return;
                }
                showIn(parent, views.get(0), width);
                views.get(0).render();
            }

            @Override
            public void onNoAD(AdError error) {
                reportAndNotify(activity, adId, "", callback, 3, error == null ? "" : error.getErrorMsg());
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
                removeView(view);
                onNoAD(null);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                reportAndNotify(activity, adId, "", callback, 1, "");
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                reportAndNotify(activity, adId, "", callback, 4, "");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                removeView(view);
                notifyCallback(callback, 2);
            }
        };
    }

    /** Native ad (type 1) from the GDT cache of the config's slots, as a card in the caller's container. */
    public void loadNativeAd(Activity activity, String adId, String config, ViewGroup container, AdCallback callback) {
        loadNative(activity, adId, config, container, 0, callback);
    }

    /** Native insert (type 3) from the GDT cache of the config's slots, over the activity, ratio % of the screen wide. */
    public void reportAd(Activity activity, String adId, String config, int ratio, AdCallback callback) {
        loadNative(activity, adId, config, null, ratio, callback);
    }

    /** Shows the first cached native ad: a card in the container, or an insert over the activity when there is none. */
    public void loadNative(final Activity activity, final String adId, String config, final ViewGroup container, final int ratio, final AdCallback callback) {
        AdCacheManager.getInstance().loadNativeAds(activity, config, new NativeAd.Callback() {
            @Override
            public void onLoaded(String posId, NativeAd ad) {
                if (ad.adDataList == null || ad.adDataList.isEmpty()) {
                    onError(0, "");
                    return;
                }
                NativeUnifiedADData data = ad.adDataList.get(0);
                data.setNativeAdEventListener(nativeListener(activity, posId, callback));
                if (container != null) {
                    NativeAdCardView card = new NativeAdCardView(activity);
                    card.bindData(data, closeListener(card, callback));
                    container.removeAllViews();
                    container.addView(card);
                    data.bindAdToView(activity, card, null, card.getClickableViews());
                    card.bindVideo();
                } else {
                    GdtNativeInsertView insert = new GdtNativeInsertView(activity);
                    insert.bind(data, closeListener(insert, callback));
                    showIn((ViewGroup) activity.findViewById(android.R.id.content), insert, widthFor(activity, ratio));
                    data.bindAdToView(activity, insert.getNativeAdContainer(), null, insert.getClickableViews());
                    if (data.getAdPatternType() == 2) {
                        data.bindMediaView(insert.getMediaView(), new VideoOption.Builder().build(), null);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                reportAndNotify(activity, adId, "", callback, 3, message);
            }
        });
    }

    public NativeADEventListener nativeListener(final Activity activity, final String adId, final AdCallback callback) {
        return new NativeADEventListener() {
            @Override
            public void onADExposed() {
                reportAndNotify(activity, adId, "", callback, 1, "");
            }

            @Override
            public void onADClicked() {
                reportAndNotify(activity, adId, "", callback, 4, "");
            }

            @Override
            public void onADError(AdError error) {
                reportAndNotify(activity, adId, "", callback, 3, error == null ? "" : error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        };
    }

    /** The close button of a native ad: takes the ad view away and posts 2. */
    public View.OnClickListener closeListener(final View adView, final AdCallback callback) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(adView);
                notifyCallback(callback, 2);
            }
        };
    }

    /** Splash on the page's content: 1 shown, 4 clicked, 2 dismissed, 3 failed. */
    public void showSplash(final Activity activity, final AdCallback callback, final String adId) {
        final CachedSplashAd ad = new CachedSplashAd();
        ad.posId = adId;
        ad.listener = new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                ad.splashAD.showAd((ViewGroup) activity.findViewById(android.R.id.content));
            }

            @Override
            public void onNoAD(AdError error) {
                reportAndNotify(activity, adId, "", callback, 3, error == null ? "" : error.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                reportAndNotify(activity, adId, "", callback, 1, "");
            }

            @Override
            public void onADClicked() {
                reportAndNotify(activity, adId, "", callback, 4, "");
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADDismissed() {
                notifyCallback(callback, 2);
            }
        };
        ad.splashAD = new SplashAD(activity, adId, ad, 0);
        ad.splashAD.fetchAdOnly();
    }

    /** A ratio of 1 to 99 is that share of the screen width (px); any other is the full width. */
    public static int widthFor(Activity activity, int ratio) {
        return ratio > 0 && ratio < 100 ? DisplayUtils.getScreenWidth(activity) * ratio / 100 : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static void showIn(ViewGroup parent, View view, int width) {
        parent.addView(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The size ratio that the config gives an ad type, else the item's own value. */
    public int getRatioFor(int type, int fallback) {
        try {
            return new JSONObject(sizeRatios).optInt(String.valueOf(type), fallback);
        } catch (Throwable e) {
            return fallback;
        }
    }
    // how long the GDT caches wait for their loads (ms); the remote config sets it
    public int delayMillis = 5000;

    public long getDelayMillis() {
        return delayMillis;
    }

    public static GdtAdController getInstance() {
        if (instance == null) {
            synchronized (GdtAdController.class) {
                if (instance == null) {
                    instance = new GdtAdController();
                }
            }
        }
        return instance;
    }
}
