/*
 * Reads a config response to decide whether to show an interstitial ad. Empty data, a zero show
 * flag, no usable slot, or any thrown error ends with status 3 through AdConfig.notifyAdStatus.
 * Otherwise the chosen slot is shown at once through showInterstitialAd when a callback exists, or
 * stored in manager.slotId for later.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.text.TextUtils;

import com.welrera.ads.AdCallback;

import org.json.JSONObject;

public class ConfigResponseHandler implements AdConfig.ConfigCallback {
   public final AdConfig manager;
   public final AdCallback callback;
   public final Context context;

  @Override
  public void onResponse(String configData) {
    try {
       // 空字符串 -> 错误
       if (TextUtils.isEmpty(configData)) {
         AdConfig.notifyAdStatus(manager, callback, 3);
         return;
      }

       // JSON 开关
       JSONObject obj = new JSONObject(configData);
       int showFlag = obj.optInt(StringDecoder.decode(new byte[]{},
          new byte[]{}));
       // The value read here is discarded.
       obj.optString(StringDecoder.decode(new byte[]{},
          new byte[]{}));
       String defaultSlot = obj.optString(StringDecoder.decode(new byte[]{},
          new byte[]{}));
      String slot = obj.optString(StringDecoder.decode(new byte[]{},
         new byte[]{}));
      // A non-empty slot value overrides the default one; for example, default "a" and slot "b"
      // gives "b".
      if (!TextUtils.isEmpty(slot)) {
         defaultSlot = slot;
       }

       // With a null callback this branch sends no status 3, while the empty-data and exception
       // paths call notifyAdStatus regardless of the callback.
       if (showFlag == 0 || TextUtils.isEmpty(defaultSlot)) {
         if (this.callback != null) {
           AdConfig.notifyAdStatus(manager, callback, 3);
         }
       } else if (!TextUtils.isEmpty(defaultSlot)) {
         // 有效 slot → 有回调则直接加载，否则只记下 slotId
          if (this.callback != null) {
            manager.showInterstitialAd(this.context, defaultSlot, this.callback);
         } else {
            // Without a callback nothing is loaded; only the slot is kept on the manager.
            manager.slotId = defaultSlot;
         }
       }
    } catch (Throwable ignored) {
       // 任何异常 → 错误
       AdConfig.notifyAdStatus(manager, callback, 3);
     }
  }

  public ConfigResponseHandler(AdConfig manager, AdCallback callback, Context context) {
     this.manager = manager;
    this.callback = callback;
     this.context = context;
  }
}
