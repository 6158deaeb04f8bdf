package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

/**
 * {@code GdtLoadConfigHandler} — remote config callback handler.
 *
 * <p>Parses the JSON response, picks the id to load with, takes the next
 * {@link AdQueue.AdItem} from the loader's draw config and loads it according to its type.</p>
 */
public class GdtLoadConfigHandler implements AdConfig.ConfigCallback {
    public final Activity activity;
    public final AdCallback callback;
    public final String posId;
    public final GdtAdController loader;
    public final AdCallback fallbackCallback;

    /**
     * Called when the remote config result is available.
     *
     * <p>On an empty or unreadable response, or when the status is 0 or no item is available,
     * event 3 is dispatched to the callback.</p>
     *
     * @param response the JSON response string from the remote config
     */
    @Override
    public void onResponse(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                JSONObject json = new JSONObject("" + response);
                int status = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String posIdOverride = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String defaultKey = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (TextUtils.isEmpty(defaultKey) && !TextUtils.isEmpty(posId) && posId.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    defaultKey = posId;
                }

                String configValue = GdtAdController.lookupMappedValue(loader, AdSettings.configValue, defaultKey);
                if (!TextUtils.isEmpty(configValue)) {
                    posIdOverride = configValue;
                }
                if (TextUtils.isEmpty(posIdOverride)) {
                    posIdOverride = posId;
                }

                loader.drawConfig.parseConfig(posIdOverride);
                AdQueue.AdItem nextItem = loader.drawConfig.nextItem();
                if (status != 0 && nextItem != null) {
                    AdCallback internalCallback = new AdCallback() {
                        public boolean resultSent = false;
                        public boolean finalSent = false;

                        @Override
                        public void result(int event, String data) {
                            if (callback != null) {
                                if (6 == event) {
                                    if (!resultSent) {
                                        resultSent = true;
                                        finalSent = true;
                                        loader.notifyCallback(callback, event);
                                    }
                                } else {
                                    loader.notifyCallback(callback, event);
                                }
                                if (1 == event) {
                                    if (!resultSent) {
                                        resultSent = true;
                                        loader.notifyCallback(callback, 6);
                                    }
                                }
                                if ((3 == event || 2 == event || 7 == event) && !finalSent) {
                                    finalSent = true;
                                    loader.notifyCallback(callback, 8);
                                }
                            }
                        }
                    };
                    if (nextItem.type == 3) {
                        loader.reportAd(activity, nextItem.adId, posIdOverride, loader.getRatioFor(nextItem.type, nextItem.floorPrice), internalCallback);
                    } else if (nextItem.type == 2) {
                        loader.loadInterstitialWithFlag(activity, nextItem.adId, posIdOverride, internalCallback, false);
                    } else if (nextItem.type == 8) {
                        loader.loadExpressAd(activity, nextItem.adId, posIdOverride, loader.getRatioFor(nextItem.type, nextItem.floorPrice), callback);
                    } else if (nextItem.type == 4) {
                        loader.loadRewardVideo(activity, nextItem.adId, posIdOverride, fallbackCallback);
                    } else if (nextItem.type == 5) {
                        loader.loadInterstitialWithFlag(activity, nextItem.adId, posIdOverride, internalCallback, true);
                    } else if (callback != null) {
                        loader.notifyCallback(callback, 3);
                    }
                } else if (callback != null) {
                    loader.notifyCallback(callback, 3);
                }
            } else if (callback != null) {
                loader.notifyCallback(callback, 3);
            }
        } catch (Throwable th) {
            if (callback != null) {
                loader.notifyCallback(callback, 3);
            }
        }
    }

    /**
     * Constructs an {@code GdtLoadConfigHandler} with all references needed for dispatch.
     *
     * @param loader          the GDT controller
     * @param callback        the outer AdCallback to dispatch results to
     * @param posId           the original posId that triggered config fetch
     * @param activity        the host Activity
     * @param fallbackCallback AdCallback used for reward video loads
     */
    public GdtLoadConfigHandler(GdtAdController loader, AdCallback callback, String posId, Activity activity, AdCallback fallbackCallback) {
        this.loader = loader;
        this.callback = callback;
        this.posId = posId;
        this.activity = activity;
        this.fallbackCallback = fallbackCallback;
    }
}
