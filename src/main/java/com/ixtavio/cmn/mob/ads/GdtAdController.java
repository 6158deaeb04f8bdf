package com.ixtavio.cmn.mob.ads;

import org.json.JSONObject;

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
