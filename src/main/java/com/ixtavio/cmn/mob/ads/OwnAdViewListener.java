/*
 * RequestCloseClickListener calls onAdClosed on this listener when its view is clicked.
 */
package com.ixtavio.cmn.mob.ads;

/**
 * 自有广告视图的事件监听: 展示、点击、失败、关闭
 */
public interface OwnAdViewListener {
    void onAdShow();

    void onAdClick();

    void onAdFailed(String error);

    void onAdClosed();
}
