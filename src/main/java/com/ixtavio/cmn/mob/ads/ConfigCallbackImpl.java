/*
 * Parses a JSON config string received through AdConfig.ConfigCallback, copies its values onto a
 * KsAdController, and then attaches that controller to the held Activity. Most settings fall back
 * to the controller's current value when their key is missing, so a partial response changes only
 * the keys it carries. Integer flags count as true only when they equal 1. A few values are read
 * early into locals and applied near the end. Any Throwable, including malformed JSON, is
 * swallowed, so a failing response can leave the controller partly updated and never reaches
 * attach.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.welrera.ads.SdkConfig;

import org.json.JSONObject;

public class ConfigCallbackImpl implements AdConfig.ConfigCallback {

    public final KsAdController reporter;
    public final Activity activity;

    public ConfigCallbackImpl(KsAdController reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        try {
            // A null or empty result returns before parsing, so the controller is left untouched
            // and attach is not called.
            if (TextUtils.isEmpty(result)) return;

            JSONObject mob = new JSONObject(result);

            mob.optInt(StringDecoder.decode(new byte[] {-93, 80, -111, 21}, new byte[] {}));
            int width = mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            int height = mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}));
            // Unlike the flags below, this one defaults to 0 rather than the current setting, so a
            // missing key turns it off: optInt returns 0, and 0 == 1 is false.
            reporter.setCloseEnabled(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), 0) == 1);
            reporter.setRatio(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getRatio()));
            reporter.setTitle(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getTitle()));
            reporter.setDescription(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getDescription()));
            reporter.setIconUrl(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getIconUrl()));
            int extendTimeout = mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
            // Only a positive value overwrites the static SdkConfig.extendTimeout, which is global
            // state beyond this controller; zero, negative or missing (default 0) keeps the
            // previous value.
            if (extendTimeout > 0) SdkConfig.extendTimeout = extendTimeout;
            // The current boolean is passed as the default, so a missing key keeps it: true
            // becomes 1, and 1 == 1 gives true again. A value of 2 would read as false.
            reporter.setShowClose(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isShowClose() ? 1 : 0) == 1);
            reporter.setAutoPlay(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isAutoPlay() ? 1 : 0) == 1);
            reporter.setMuted(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isMuted() ? 1 : 0) == 1);
            reporter.setLoop(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isLoop() ? 1 : 0) == 1);
            // With no fallback, a missing key gives an empty string, which is still written to the
            // title holder below.
            String title2 = mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
            String clickUrl = mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
            int imageIndex = mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
            reporter.setSkippable(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isSkippable() ? 1 : 0) == 1);
            reporter.setVisible(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isVisible() ? 1 : 0) == 1);
            reporter.setTimeout(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getTimeout()));
            reporter.setCount(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getCount()));

            // This is a direct field write rather than a setter, defaulting to the field's own
            // current value.
            reporter.retryCount = mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.retryCount);
            reporter.setOrientation(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getOrientation()));
            reporter.setDescription(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getDescription()));
            reporter.setTitle(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getTitle()));
            reporter.setLayout(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getLayout()));
            reporter.setPosition(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getPosition()));
            reporter.setDuration(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getDuration()));
            reporter.setWidth(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getWidth()));
            reporter.setHeight(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getHeight()));

            reporter.setUrl(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getUrl()));
            reporter.setAction(mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getAction()));
            reporter.setRatio(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getRatio()));
            reporter.setPriority(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getPriority()));
            reporter.setRetry(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getRetry()));
            // This defaults to -1 rather than the current value, so every response without the key
            // resets the expiry.
            reporter.setExpire(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), -1));

            String config = mob.optString(StringDecoder.decode(new byte[] {}, new byte[] {}), "");
            // The default is an empty string, so the config holder is overwritten with "" whenever
            // the key is absent.
            reporter.getConfigHolder().setValue(config);

            reporter.setLayout(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.getLayout()));
            reporter.setExtraEnabled(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isExtraEnabled() ? 1 : 0) == 1);
            reporter.setAuxiliaryEnabled(mob.optInt(StringDecoder.decode(new byte[] {}, new byte[] {}), reporter.isAuxiliaryEnabled() ? 1 : 0) == 1);
            // Width and height were read earlier with a default of 0, so the minimum sizes become
            // 0 when those keys are missing.
            reporter.setMinWidth(width);
            reporter.setMinHeight(height);
            // Only a positive index is applied. Zero, which is also the default, or a negative
            // value keeps both holders' existing values.
            if (imageIndex > 0) {
                reporter.getPrimaryHolder().setValue(imageIndex);
                reporter.getSecondaryHolder().setValue(imageIndex);
            }
            reporter.getTitleHolder().setValue(title2);
            reporter.getUrlHolder().setValue(clickUrl);

            // Attach runs only after every value has been applied and no step has thrown, so the
            // controller is attached with the complete config.
            reporter.attach(activity);
        } catch (Throwable ignore) {
        }
    }
}
