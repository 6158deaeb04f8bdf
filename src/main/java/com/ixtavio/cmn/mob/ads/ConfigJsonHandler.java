/*
 * Parses a JSON configuration response, copies its values into an AdConfig controller, then drives
 * SDK initialization and hands raw sub-strings to the controller's listeners. Almost every setting
 * is read with the controller's current value as the fallback, so a response that omits a key
 * keeps that setting as it was; a few keys instead fall back to a fixed 0 or -1. Once all settings
 * are stored, the callback (used as an AdInitializer) gets one initSdks call, and four listeners
 * each get their payload string. Push setup, an OAID flag and an optional ad load follow. Any
 * Throwable raised along the way ends in a fallback initSdks call with false flags, unless the
 * normal call already happened.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.heytap.push.OppoPushManager;
import com.welrera.ads.AdFacade;
import com.welrera.ads.AdInitializer;
import com.welrera.ads.ConfigStore;
import com.welrera.ads.Marker;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Receives the config response through AdConfig.ConfigCallback and applies it in a single pass
 * inside onResponse; it keeps no state of its own between calls.
 */
public class ConfigJsonHandler implements AdConfig.ConfigCallback {
    /**
     * Used for finishPendingInits, the push manager's application context, the OAID lookup and
     * loadAds.
     */
    public final Activity activity;
    /**
     * Target of every setter in onResponse and also the source of each fallback value, so the
     * merge reads and writes the same controller.
     */
    public final AdConfig controller;
    /**
     * May be null, in which case no SDK initialization happens on either the success or the
     * failure path; when set, onResponse casts it to AdInitializer, so it must also implement that
     * type.
     */
    public final Marker callback;

    /**
     * Only stores the three references; nothing is checked here, so a null callback is accepted
     * and handled later in onResponse.
     */
    public ConfigJsonHandler(AdConfig config, Marker marker, Activity activity) {
        this.controller = config;
        this.callback = marker;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Set once initSdks has returned in the try block, so the catch block does not initialize
        // a second time when a later step throws.
        boolean sdksInitialised = false;
        try {
            // A null or empty response is turned into an exception so it takes the same fallback
            // path as malformed JSON.
            if(TextUtils.isEmpty(response)) {
                throw new Exception(StringDecoder.decode(new byte[]{},new byte[]{}));
            }
            // Malformed text makes the JSONObject constructor throw JSONException, which the catch
            // of Throwable below handles.
            JSONObject json = new JSONObject(response);
            json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Held in a local and applied only after every other setting, near the end; optInt
            // without a fallback yields 0 when the key is absent or not numeric.
            int splashMode = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Merge pattern used for most settings: optInt returns the fallback when the key is
            // missing or cannot be coerced to an int. For example, with a current timeout of 3000
            // and no key in the response, 3000 is written back unchanged.
            AdConfig.setRequestTimeout(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getRequestTimeout(this.controller)));
            // Unlike most flags, debug and test mode fall back to 0, not to the current value, so
            // a response without these keys switches both off.
            AdConfig.setDebugMode(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1);
            AdConfig.setTestMode(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1);
            // Boolean pattern: the current flag becomes 1 or 0 to serve as the fallback, and only
            // the value 1 counts as true. A current true with the key absent gives 1, so it stays
            // true; a value of 2 in the response gives false.
            AdConfig.setLogEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isLogEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setSplashTimeout(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getSplashTimeout(this.controller)));
            AdConfig.setInterstitialInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getInterstitialInterval(this.controller)));
            AdConfig.setAppId(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getAppId(this.controller)));
            AdConfig.setAppKey(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getAppKey(this.controller)));
            // Defaults to true when the key is absent; it picks which initSdks branch runs further
            // down.
            boolean splashLoadSwitch = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1) == 1;
            // The three priority strings use optString with no fallback, so each is an empty
            // string when absent; they reach initSdks only when splashLoadSwitch is false.
            String splashDspPriority = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String interstdDspPriority = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String nativeDspPriority = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdConfig.setChannel(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getChannel(this.controller)));
            AdConfig.setAdSDKEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.adSDKEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setAdMediaEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.adMediaEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setAdBaseEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.adBaseEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setAdPanelEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.adPanelEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setVideoEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isVideoEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setBannerEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isBannerEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setBannerRefreshInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getBannerRefreshInterval(this.controller)));
            AdConfig.setDefaultPlatform(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getDefaultPlatform(this.controller)));
            // The fallback of 0 means a missing key leaves the close size untouched, because of
            // the positive check that follows.
            int closeSize = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // Only a positive value overrides the current close button size
            if(closeSize > 0) {
                // A static field on CloseButton, so the new size is shared by every user of that
                // class rather than stored on this controller.
                CloseButton.closeSize = closeSize;
            }
            AdConfig.setAutoClose(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isAutoClose(this.controller) ? 1 : 0) == 1);
            AdConfig.setClickProtection(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isClickProtection(this.controller) ? 1 : 0) == 1);
            AdConfig.setRewardEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isRewardEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setNativeEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isNativeEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setInterstitialEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isInterstitialEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setSplashEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isSplashEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setSplashMaxCount(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getSplashMaxCount(this.controller)));
            AdConfig.setInterstitialMaxCount(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getInterstitialMaxCount(this.controller)));
            AdConfig.setFloatEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isFloatEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setFloatInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFloatInterval(this.controller)));
            AdConfig.setFloatPosition(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFloatPosition(this.controller)));
            AdConfig.setNativeMaxCount(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getNativeMaxCount(this.controller)));
            AdConfig.setRewardAutoPlay(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isRewardAutoPlay(this.controller) ? 1 : 0) == 1);
            AdConfig.setMuteVideo(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isMuteVideo(this.controller) ? 1 : 0) == 1);
            AdConfig.setVideoSkipDelay(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getVideoSkipDelay(this.controller)));
            AdConfig.setBackPressBlocked(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isBackPressBlocked(this.controller) ? 1 : 0) == 1);
            AdConfig.setHotStartSplash(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isHotStartSplash(this.controller) ? 1 : 0) == 1);
            // Kept as a string until the listener dispatch after initialization; empty when the
            // key is absent.
            String primaryListenerData = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Raw text handed to the ConfigStore singleton after all settings are applied; an
            // empty string when absent.
            String storeConfig = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            // Start delay and daily limit fall back to -1 rather than to their current values, so
            // omitting these keys resets both to -1.
            AdConfig.setStartDelay(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
            AdConfig.setDailyLimit(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1));
            AdConfig.setDownloadConfirm(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isDownloadConfirm(this.controller) ? 1 : 0) == 1);
            AdConfig.setClickRate(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getClickRate(this.controller)));
            AdConfig.setMisclickRate(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getMisclickRate(this.controller)));
            AdConfig.setRetryCount(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getRetryCount(this.controller)));
            AdConfig.setRetryInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getRetryInterval(this.controller)));
            AdConfig.setCacheSize(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getCacheSize(this.controller)));
            AdConfig.setSplashPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getSplashPlacement(this.controller)));
            AdConfig.setInterstitialPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getInterstitialPlacement(this.controller)));
            AdConfig.setNativePlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getNativePlacement(this.controller)));
            AdConfig.setBannerPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getBannerPlacement(this.controller)));
            AdConfig.setRewardPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getRewardPlacement(this.controller)));
            AdConfig.setFloatPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFloatPlacement(this.controller)));
            AdConfig.setVideoPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getVideoPlacement(this.controller)));
            AdConfig.setFullscreenPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFullscreenPlacement(this.controller)));
            AdConfig.setVideoPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getVideoPlacement(this.controller)));
            AdConfig.setFullscreenPlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFullscreenPlacement(this.controller)));
            AdConfig.setTemplatePlacement(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getTemplatePlacement(this.controller)));
            // The key read depends on whether another key is present
            String urlKey;
            // Presence of one key decides which key supplies the privacy URL; whichever key is
            // chosen, a missing value keeps the current URL.
            if(json.has(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                urlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                urlKey = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            AdConfig.setPrivacyUrl(this.controller, json.optString(urlKey, AdConfig.getPrivacyUrl(this.controller)));
            AdConfig.setAgreementUrl(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getAgreementUrl(this.controller)));
            AdConfig.setPrivacyVersion(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getPrivacyVersion(this.controller)));
            // The shared and global payloads default to an empty string and are delivered whether
            // or not ads are enabled.
            String sharedListenerData = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String globalListenerData = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            AdConfig.setShowInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getShowInterval(this.controller)));
            AdConfig.setFirstShowDelay(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFirstShowDelay(this.controller)));
            // Secondary payload, delivered together with the primary one only when ads are
            // enabled.
            String secondaryListenerData = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            AdConfig.setSplashOnResume(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isSplashOnResume(this.controller) ? 1 : 0) == 1);
            AdConfig.setResumeInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getResumeInterval(this.controller)));
            AdConfig.setNativeRefreshInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getNativeRefreshInterval(this.controller)));
            AdConfig.setRewardCooldown(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getRewardCooldown(this.controller)));
            AdConfig.setPushAppKey(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getPushAppKey(this.controller)));
            AdConfig.setPushAppSecret(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getPushAppSecret(this.controller)));
            AdConfig.setPushInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getPushInterval(this.controller)));
            AdConfig.setLoadTimeout(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getLoadTimeout(this.controller)));
            AdConfig.setPreloadCount(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getPreloadCount(this.controller)));
            json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            // Defaults to false; when true it enables the OAID check after listener dispatch.
            boolean oaidFallback = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            AdConfig.setPreloadEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isPreloadEnabled(this.controller) ? 1 : 0) == 1);
            // Defaults to false; when true, and ads are enabled, loadAds runs as the final step.
            boolean loadAfterConfig = json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 1;
            AdConfig.setMinAppVersion(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getMinAppVersion(this.controller)));
            AdConfig.setMaxShowCount(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getMaxShowCount(this.controller)));
            // Read as a double, the only setting here that is not an int or a string; the current
            // floor is the fallback.
            AdConfig.setPriceFloor(this.controller, json.optDouble(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getPriceFloor(this.controller)));
            AdConfig.setBidTimeout(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getBidTimeout(this.controller)));
            AdConfig.setBiddingEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isBiddingEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setUserAgent(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getUserAgent(this.controller)));
            AdConfig.setReportUrl(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getReportUrl(this.controller)));
            AdConfig.setServerUrl(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getServerUrl(this.controller)));
            AdConfig.setReportEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isReportEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setReportInterval(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getReportInterval(this.controller)));
            AdConfig.setInstallDelay(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getInstallDelay(this.controller)));
            AdConfig.setInstallPrompt(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isInstallPrompt(this.controller) ? 1 : 0) == 1);
            AdConfig.setShakeEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isShakeEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setShakeSensitivity(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getShakeSensitivity(this.controller)));
            AdConfig.setSlideDistance(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getSlideDistance(this.controller)));
            AdConfig.setSlideEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isSlideEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setCountdownSeconds(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getCountdownSeconds(this.controller)));
            AdConfig.setCloseText(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getCloseText(this.controller)));
            AdConfig.setSkipText(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getSkipText(this.controller)));
            AdConfig.setAudioEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isAudioEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setVibrateEnabled(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isVibrateEnabled(this.controller) ? 1 : 0) == 1);
            AdConfig.setGameId(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getGameId(this.controller)));
            AdConfig.setGameName(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getGameName(this.controller)));
            AdConfig.setGameLevel(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getGameLevel(this.controller)));
            AdConfig.setStoreUrl(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getStoreUrl(this.controller)));
            AdConfig.setShareUrl(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getShareUrl(this.controller)));
            AdConfig.setShareReward(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getShareReward(this.controller)));
            AdConfig.setSessionTimeout(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getSessionTimeout(this.controller)));
            AdConfig.setIdleTimeout(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getIdleTimeout(this.controller)));
            AdConfig.setExtraParams(this.controller, json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getExtraParams(this.controller)));
            AdConfig.setStrictMode(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.isStrictMode(this.controller) ? 1 : 0) == 1);
            AdConfig.setFrequencyCap(this.controller, json.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig.getFrequencyCap(this.controller)));
            // Applied after every other setter; if the key was absent this writes 0, not the
            // previous mode.
            AdConfig.setSplashMode(this.controller, splashMode);
            // The store receives its string before SDK initialization, so anything that reads
            // ConfigStore during initSdks already sees the new value.
            ConfigStore store = ConfigStore.getInstance();
            store.setConfig(storeConfig);
            Marker callback = this.callback;
            // With a null callback neither initSdks call runs, here or in the catch block, and
            // sdksInitialised stays false.
            if(callback != null) {
                if(splashLoadSwitch) {
                    // In this branch pending initializations are finished first, then initSdks
                    // gets fixed empty priority strings and a false second flag instead of the
                    // three priorities from the response.
                    AdFacade.finishPendingInits(this.activity, true, true, true);
                    ((AdInitializer) this.callback).initSdks(true, false, "", "", "");
                } else {
                    ((AdInitializer) callback).initSdks(true, true, splashDspPriority, interstdDspPriority, nativeDspPriority);
                }
                // Set only after initSdks returns; if initSdks itself throws, the flag stays false
                // and the catch block calls initSdks again with false flags.
                sdksInitialised = true;
                if(this.controller.shouldNotifyCallback()) {
                    Objects.requireNonNull(this.callback);
                }
            }
            // Primary and secondary listeners only receive data when ads are enabled; shared and
            // global listeners are always called next.
            if(this.controller.isAdsEnabled()) {
                AdConfig.getPrimaryListener(this.controller).onResponse(primaryListenerData);
                AdConfig.getSecondaryListener(this.controller).onResponse(secondaryListenerData);
            }
            // A failure from here on still lands in the catch block, but since sdksInitialised is
            // already true no fallback initialization runs.
            AdConfig.getSharedListener(this.controller).onResponse(sharedListenerData);
            AdConfig.getGlobalListener(this.controller).onResponse(globalListenerData);
            // Both key and secret are read after the merge, so values kept from an earlier
            // configuration can start push even if this response omits them; either one empty
            // skips push.
            if(!TextUtils.isEmpty(AdConfig.getPushAppKey(this.controller)) && !TextUtils.isEmpty(AdConfig.getPushAppSecret(this.controller))) {
                OppoPushManager pushManager = OppoPushManager.getInstance();
                // The application context is passed so that the push manager does not hold on to
                // the activity itself.
                pushManager.init(this.activity.getApplicationContext(), AdConfig.getPushAppKey(this.controller), AdConfig.getPushAppSecret(this.controller));
            }
            // The && short-circuits, so getOaid is only called when the response enabled the
            // fallback; the flag is set only when the lookup returns null or empty.
            if(oaidFallback && TextUtils.isEmpty(OaidUtil.getOaid(this.activity))) {
                OaidUtil.setActivityFlag(this.activity, 10009999);
            }
            // Loading runs last, after settings, SDK init, listeners and push, and only when ads
            // are enabled and the response asked for it; the second argument is null.
            if(this.controller.isAdsEnabled()) {
                if(loadAfterConfig) {
                    this.controller.loadAds(this.activity, null);
                }
            }
        } catch(Throwable ignored) {
            // Catches Throwable, so Errors as well as exceptions from parsing, casts and listeners
            // take this fallback.
            Marker callback2 = this.callback;
            // Falls back only when a callback exists and the try block had not yet completed
            // initSdks, so initialization is requested at most once per response unless initSdks
            // itself threw.
            if(callback2 != null && !sdksInitialised) {
                ((AdInitializer) callback2).initSdks(false, false, "", "", "");
                Objects.requireNonNull(this.callback);
            }
        }
    }
}
