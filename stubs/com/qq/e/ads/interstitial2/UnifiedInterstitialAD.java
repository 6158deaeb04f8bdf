// Stand-in for the GDT ad SDK's interstitial ad (outside SDK, com.qq.e.ads.interstitial2): a load answers on the main
// thread (refused without a position id); shown, it lies over the activity as a panel whose click and close button reach
// the listener.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdViews;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPanels;

public class UnifiedInterstitialAD implements IBidding {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private FrameLayout panel;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Any position id that checkPosId accepts loads here without a network request, unlike the
     * SDK, which fetches an ad from its server.
     */
    public void loadAD() {
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdPanels.checkPosId(posId);
                if (error != null) {
                    listener.onNoAD(error);
                } else {
                    loaded = true;
                    listener.onADReceive();
                }
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return loaded && panel == null;
    }

    public void show() {
        show(activity);
    }

    public void show(Activity host) {
        if (!isValid()) {
            return;
        }
        panel = AdViews.showOver(host, posId, "X", new Runnable() {
            @Override
            public void run() {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
    }

    public void showFullScreenAD(Activity host) {
        show(host);
    }

    public void close() {
        if (panel != null && panel.getParent() != null) {
            AdViews.remove(panel);
            listener.onADClosed();
        }
    }

    @Override
    public int getECPM() {
        return -1;
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
