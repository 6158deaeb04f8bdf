package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.welrera.ads.AdCallback;

import org.json.JSONObject;

import java.util.Map;

/** The GDT controller: its remote config, the draw and native placement queues, and their results. */
public class GdtAdController extends AdNetworkController {
    public static volatile GdtAdController instance;
    public volatile boolean enabled = true;
    public int gravity, lastBannerStatus, lastErrorCode;
    public String extraParams = "", sizeRatios = "", reportUrl = "", proxyHost = "";
    /** The app key of the config. */
    public String oOoOOo0 = "";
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

    /** Interstitial, or full-screen when asked: 1 shown, 4 clicked, 2 closed, 3 failed. */
    public void loadInterstitialWithFlag(final Activity activity, final String adId, String config, final AdCallback callback, final boolean fullScreen) {
        final UnifiedInterstitialAD[] holder = new UnifiedInterstitialAD[1];
        holder[0] = new UnifiedInterstitialAD(activity, adId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (fullScreen) {
                    holder[0].showFullScreenAD(activity);
                } else {
                    holder[0].show(activity);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                reportEvent(activity, adId, "", "", 3, error == null ? "" : error.getErrorMsg());
                notifyCallback(callback, 3);
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                reportEvent(activity, adId, "", "", 1, "");
                notifyCallback(callback, 1);
            }

            @Override
            public void onADClicked() {
                reportEvent(activity, adId, "", "", 4, "");
                notifyCallback(callback, 4);
            }

            @Override
            public void onADClosed() {
                notifyCallback(callback, 2);
            }
        });
        holder[0].loadAD();
    }

    /** Reward video: 1 shown, 4 clicked, 6 reward granted, 5 finished, 2 closed, 3 failed. */
    public void loadRewardVideo(final Activity activity, final String adId, String config, final AdCallback callback) {
        final RewardVideoAD[] holder = new RewardVideoAD[1];
        holder[0] = new RewardVideoAD(activity, adId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                holder[0].showAD(activity);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
                reportEvent(activity, adId, "", "", 1, "");
                notifyCallback(callback, 1);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                notifyCallback(callback, 6);
            }

            @Override
            public void onADClick() {
                reportEvent(activity, adId, "", "", 4, "");
                notifyCallback(callback, 4);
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
                reportEvent(activity, adId, "", "", 3, error == null ? "" : error.getErrorMsg());
                notifyCallback(callback, 3);
            }
        });
        holder[0].loadAD();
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
