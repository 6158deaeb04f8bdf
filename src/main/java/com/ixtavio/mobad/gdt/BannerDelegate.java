/*
 * One way of loading and showing a GDT banner for GdtBannerAd, which reports what it loads through
 * GdtBannerAd.AdListener.
 */
package com.ixtavio.mobad.gdt;

import android.view.View;

public interface BannerDelegate {
    View getView();

    void load(String requestId, long startTime);

    int getEcpm();

    void sendLossNotification(int code, String reason, int price);

    void sendWinNotification(int price);

    void destroy();
}
