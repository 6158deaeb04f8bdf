/*
 * Forwards ad view events to the controller and the caller. Show, click and failure are first
 * reported through reportEvent with this listener's activity, slot and source ids, then posted to
 * the callback via postCallback with codes 1, 4 and 3. Close skips the report: it releases the
 * controller's ad views and posts code 2.
 */
package com.ixtavio.cmn.mob.ads;

import android.app.Activity;

import com.welrera.ads.AdCallback;

/**
 * 广告事件监听器
 * 封装广告事件上报和回调逻辑
 */
public class AdEventListener implements OwnAdViewListener {

     //管理类
    public final AdViewController manager;
    //广告对应的activity对象
    public final Activity activity;

    public final String slotId;

    public final String sourceId;

     //广告回调接口
     public final AdCallback callback;

    public AdEventListener(AdViewController manager, Activity activity, String slotId, String sourceId, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.slotId = slotId;
        this.sourceId = sourceId;
        this.callback = callback;
    }

     @Override
     public void onAdShow() {
         // The numeric argument to reportEvent matches the code posted next, so each report and
         // its callback stay paired.
         this.manager.reportEvent(this.activity, this.slotId, this.sourceId, StringDecoder.decode(new byte[]{}, new byte[]{}), 1, "");
         AdViewController.postCallback(this.manager, this.callback, 1);
     }

     @Override
     public void onAdClick() {
         this.manager.reportEvent(this.activity, this.slotId, this.sourceId, StringDecoder.decode(new byte[]{}, new byte[]{}), 4, "");
         AdViewController.postCallback(this.manager, this.callback, 4);
     }

     @Override
     public void onAdFailed(String error) {
         // The error text is not passed on; both the report and the callback get only code 3.
         this.manager.reportEvent(this.activity, this.slotId, this.sourceId, StringDecoder.decode(new byte[]{}, new byte[]{}), 3, "");
         AdViewController.postCallback(this.manager, this.callback, 3);
     }

     @Override
     public void onAdClosed() {
         // Ad views are released before the callback receives code 2.
         this.manager.releaseAdViews();
         AdViewController.postCallback(this.manager, this.callback, 2);
     }
}
