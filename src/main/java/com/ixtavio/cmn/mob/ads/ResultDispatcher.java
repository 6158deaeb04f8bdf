/*
 * Wraps an AdCallback and relays each result code through target.notifyCallback, adding follow-up
 * codes so the listener sees code 6 at most once and code 8 at most once. With a null listener
 * every result is dropped.
 */
package com.ixtavio.cmn.mob.ads;

import com.welrera.ads.AdCallback;

public class ResultDispatcher extends AdCallback {

    public final GdtAdController target;

    // 原始回调
    public final AdCallback listener;

    /**
     * Set once code 6 has been delivered, either directly or as a follow-up.
     */
    public boolean finished = false;

     /**
      * Set whenever 6 or 8 goes out; once it is true, no 8 follows.
      */
     public boolean reported = false;

    /**
     * @param target   管理类
     * @param listener 原始回调（可能为 null）
     */
    public ResultDispatcher(GdtAdController target, AdCallback listener) {
        this.target = target;
        this.listener = listener;
    }

     @Override
     public void result(int code, String msg) {
         if (listener != null) {
             if (6 == code) {
                 if (!finished) {
                     finished = true;
                     reported = true;
                     target.notifyCallback(listener, code);
                 }
            } else {
                 target.notifyCallback(listener, code);
            }

             // 4/5 时若尚未回调过 6，则补发一次 6
            if (4 == code || 5 == code) {
                 if (!finished) {
                     finished = true;
                     reported = true;
                    target.notifyCallback(listener, 6);
                 }
             }

             // 3/2/7 时若尚未上报，则补发一次 8
             if (3 == code || 2 == code || 7 == code) {
                 if (!reported) {
                     reported = true;
                     target.notifyCallback(listener, 8);
                }
             }
        }
    }
}
