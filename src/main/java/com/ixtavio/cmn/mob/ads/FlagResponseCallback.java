/*
 * Applies a response that toggles ads and supplies an event address. The enable flag goes to
 * setAdsEnabled on the controller, and the address is then passed to eventTracker.track. Empty
 * data returns early, and any thrown error is swallowed.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import org.json.JSONObject;

public class FlagResponseCallback implements AdConfig.ConfigCallback {
  public final AdViewController manager;

  @Override
  public void onResponse(String data) {
    try {
       // 空字符串 → 静默，返回
       if (TextUtils.isEmpty(data)) {
         return;
       }

       // 解析 JSON
       JSONObject obj = new JSONObject(data);
       // 上报地址
       String eventUrl = obj.optString(StringDecoder.decode(new byte[]{},
          new byte[]{}));
       // 只把 1 当成 true，其余都当成 false；缺省时沿用当前开关
       int enableFlag = obj.optInt(StringDecoder.decode(new byte[]{},
          new byte[]{}), manager.adsEnabled ? 1 : 0);
       // Ads are toggled before tracking, so an error inside track still leaves the new flag
       // applied.
       AdViewController.setAdsEnabled(manager, enableFlag == 1);

       // 触发上报
       manager.eventTracker.track(eventUrl);
     } catch (Throwable ignore) {
       // 任何异常 → 静默
     }
   }

  public FlagResponseCallback(AdViewController manager) {
    this.manager = manager;
  }
}
