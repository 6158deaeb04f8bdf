/*
 * Forwards a native ad's show, click and error events to the load callback that owns it. Each
 * event sends status 1, 4 or 3 to the caller and records a report of type 14 with the loader's
 * position, app name and icon. Clicks notify the caller every time but are reported only once per
 * listener.
 */
package com.ixtavio.cmn.mob.ads;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;

// 原生广告(容器内展示)的交互回报: 展示 1、点击 4、出错 3
public class InteractListener implements INativeAdvanceInteractListener {
    public final AdLoadResultListener loadListener;
    /**
     * Set by the first click, so later clicks still notify the caller but are not reported again.
     */
    public boolean clicked = false;

    public InteractListener(AdLoadResultListener listener) {
        this.loadListener = listener;
    }

    @Override
    public void onShow() {
        // The callback, activity and settings belong to the outer load callback, reached through
        // the load listener.
        NativeAdvanceLoadCallback outer = loadListener.outer;
        outer.settings.notifyStatus(outer.callback, 1);
        outer.settings.reportResult(outer.activity, loadListener.posId, loadListener.appName, loadListener.iconUrl, "", 14, 1, loadListener.actionType, "");
    }

    @Override
    public void onClick() {
        NativeAdvanceLoadCallback outer = loadListener.outer;
        outer.settings.notifyStatus(outer.callback, 4);
        if (!clicked) {
            clicked = true;
            outer.settings.reportResult(outer.activity, loadListener.posId, loadListener.appName, loadListener.iconUrl, "", 14, 4, loadListener.actionType, "");
        }
    }

    @Override
    public void onError(int code, String msg) {
        NativeAdvanceLoadCallback outer = loadListener.outer;
        outer.settings.notifyStatus(outer.callback, 3);
        // An error report uses -1 in place of the loader's action type and carries the message
        // AdErrorUtils builds from the code and text.
        outer.settings.reportResult(outer.activity, loadListener.posId, loadListener.appName, loadListener.iconUrl, "", 14, 3, -1, AdErrorUtils.getErrorMessage(code, msg));
    }
}
