/*
 * Handles a reward video load. On error it reports the failure and sends status 3. On a loaded ad
 * it stores the ad on the AdInitializer, attaches an interaction listener and shows the ad at once
 * on the given activity. That listener maps show, close, bar click, completion and video error to
 * statuses 1, 2, 4, 5 and 3, reporting events through the AdInitializer. On show it reads ad
 * metadata from the SDK object by reflection and saves it to the initializer's store; barClicked
 * limits the bar-click report to the first click.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.welrera.ads.AdCallback;
import com.welrera.ads.StringBuilderFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class RewardVideoAdHandler extends RewardVideoAdBase {
    /**
     * Set to true on the first bar click so that click is reported once per handler.
     */
    public boolean barClicked = false;
    public final Activity activity;
    public final AdCallback listener;
    public final AdInitializer adManager;

    public RewardVideoAdHandler(AdInitializer adInitializer, Activity activity, AdCallback resultCallback) {
        adManager = adInitializer;
        this.activity = activity;
        listener = resultCallback;
    }

    /**
     * Static setter used from the anonymous listener; returns the value it stored.
     */
    public static boolean setBarClicked(RewardVideoAdHandler handler, boolean clicked) {
        handler.barClicked = clicked;
        return clicked;
    }

    @Override
    public void onError(int code, String message) {
        // The failure is reported even without a listener; the SDK message is passed on, the code
        // is not.
        adManager.reportEvent(activity, value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 3, message);
        if (listener != null) {
            adManager.notifyCallback(listener, 3);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Stored before the null check, so a null ad clears any ad stored earlier.
        adManager.rewardVideoAd = ad;
        if (ad == null) {
            return;
        }
        // The listener reads the ad back from adManager.rewardVideoAd rather than the parameter,
        // so it works on whatever ad the initializer holds when each event fires.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Filled in by onAdShow; adInfo is also sent with the show report.
            public String adInfo = "";
            public String adExtra = "";

            @Override
            public void onAdShow() {
                // Read ad metadata from the SDK's internal fields via reflection
                TTRewardVideoAd shownAd = adManager.rewardVideoAd;
                String info;
                try {
                    // Walks two levels of private fields on the ad object; when the nested object
                    // exists, its field value becomes info as text.
                    Field outerField = shownAd.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    outerField.setAccessible(true);
                    Object outer = outerField.get(shownAd);
                    Field innerField = outer.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    innerField.setAccessible(true);
                    Object inner = innerField.get(outer);
                    if (inner != null) {
                        Field valueField = inner.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        valueField.setAccessible(true);
                        info = "" + valueField.get(inner);
                    } else {
                        // When the nested object is null, falls back to a JSON string field on the
                        // middle object and reads one property from it; optString returns an empty
                        // string when the key is absent.
                        Field jsonField = outer.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        jsonField.setAccessible(true);
                        Object json = jsonField.get(outer);
                        if (json != null) {
                            info = new JSONObject("" + json).optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        } else {
                            info = "";
                        }
                    }
                } catch (Throwable e) {
                    // A missing field, null object or bad JSON leaves info empty instead of
                    // stopping the show handling.
                    info = "";
                }
                adInfo = info;
                TTRewardVideoAd shownAd1 = adManager.rewardVideoAd;
                String extra = "";
                try {
                    Field outerField = shownAd1.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    outerField.setAccessible(true);
                    Object outer = outerField.get(shownAd1);
                    // Reads a second value by invoking a private no-argument method on the same
                    // middle object; a null result becomes an empty string.
                    Method getter = outer.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    getter.setAccessible(true);
                    Object result = getter.invoke(outer);
                    extra = "" + String.valueOf(result == null ? "" : result);
                } catch (Throwable e) {
                }
                // The raw text, possibly empty, goes through parseJsonField before it is kept.
                adExtra = TTAdFieldReader.parseJsonField(extra);
                // The show report carries the ad info and the SDK interaction type as text.
                adManager.reportEvent(activity, value, adInfo, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, StringBuilderFactory.newBuilder("").append(adManager.rewardVideoAd.getInteractionType()).toString());
                if (listener != null) {
                    adManager.notifyCallback(listener, 1);
                }
                // Both values are saved to the store even when they are empty.
                adManager.store.put(adInfo);
                adManager.store.put(adExtra);
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    adManager.notifyCallback(listener, 2);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                // Status 4 goes out on every click, while the event below is reported only for
                // this handler's first click.
                adManager.notifyCallback(listener, 4);
                if (!barClicked) {
                    RewardVideoAdHandler.setBarClicked(RewardVideoAdHandler.this, true);
                    adManager.reportEvent(activity, value, "", StringDecoder.decode(new byte[]{}, new byte[]{}), 4, StringBuilderFactory.newBuilder("").append(adManager.rewardVideoAd.getInteractionType()).toString());
                }
            }

            @Override
            public void onVideoComplete() {
                // Uses the shorter static reportEvent overload with status 5, without ad info or a
                // message.
                AdInitializer.reportEvent(adManager, activity, value, StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
                if (listener != null) {
                    adManager.notifyCallback(listener, 5);
                }
            }

            @Override
            public void onVideoError() {
                // A playback error maps to status 3, the same status onError sends for a load
                // failure.
                AdInitializer.reportEvent(adManager, activity, value, StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
                if (listener != null) {
                    adManager.notifyCallback(listener, 3);
                }
            }

            // Reward verification, skip and reward arrival produce no status for the listener.
            @Override
            public void onRewardVerify(boolean verified, int code, String message, int reward, String repeatReward) {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            }
        });
        // Showing right after load makes loading and showing one step; the listener must be
        // attached first so onAdShow is caught.
        adManager.rewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Cache notifications are ignored because the ad is shown as soon as it loads.
     */
    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
    }
}
