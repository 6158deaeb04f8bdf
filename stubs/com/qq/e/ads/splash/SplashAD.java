// Stand-in for the GDT ad SDK's splash ad (outside SDK, com.qq.e.ads.splash): fetchAdOnly answers on the main thread
// (refused without a position id); showAd puts a panel in the container, which ticks each second and is dismissed by
// its skip button or after five seconds; a click reaches the listener.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdViews;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPanels;

/**
 * fetchAdOnly reports onADLoaded with an expiry 30 minutes ahead on the elapsed-realtime clock.
 * Each showAd uses up one load and fills the container. It then posts six runs, at 0 to 5000 ms,
 * that tick 5000 down to 1000 and then dismiss. dismiss acts only once, whether the skip button or
 * the timer gets there first. The eCPM is always -1.
 */
public class SplashAD implements IBidding {
    static final long SHOW_MILLIS = 5000L;
    static final long VALID_MILLIS = 30 * 60 * 1000L;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean dismissed;

    /**
     * fetchDelay is ignored here.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                AdError error = AdPanels.checkPosId(posId);
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                loaded = true;
                listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        loaded = false;
        dismissed = false;
        final FrameLayout panel = new FrameLayout(context);
        AdViews.fill(panel, posId, "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(panel);
            }
        });
        container.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        for (long left = SHOW_MILLIS; left >= 0; left -= 1000L) {
            final long millisLeft = left;
            AdPanels.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dismissed) {
                        return;
                    }
                    if (millisLeft > 0) {
                        listener.onADTick(millisLeft);
                    } else {
                        dismiss(panel);
                    }
                }
            }, SHOW_MILLIS - left);
        }
    }

    private void dismiss(View panel) {
        if (!dismissed) {
            dismissed = true;
            AdViews.remove(panel);
            listener.onADDismissed();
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
