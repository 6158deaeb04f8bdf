/*
 * Banner delegate that loads one GDT native ad for the position, shows its title in a
 * NativeAdContainer and binds the ad to it. The load result, the exposure and the clicks that the
 * SDK reports go to GdtBannerAd.AdListener; price and bidding come from the loaded ad.
 */
package com.ixtavio.mobad.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ixtavio.mobad.ad.banner.BannerAdParams;
import com.ixtavio.mobad.ad.session.AdSession;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.List;

public class DefaultBannerDelegate implements BannerDelegate {
    private final Context context;
    private final String slotId;
    private final String posId;
    private final GdtBannerAd.AdListener listener;
    private final NativeAdContainer container;
    /**
     * adData is null before the first successful load and after destroy. While it is null, getEcpm
     * returns -1 and the win and loss calls do nothing.
     */
    private NativeUnifiedADData adData;

    /**
     * autoPlay, params, widthDp and session are not kept.
     */
    public DefaultBannerDelegate(Activity activity, String posId, boolean autoPlay, String slotId, BannerAdParams params, int widthDp, GdtBannerAd.AdListener listener, AdSession session) {
        this(activity, slotId, posId, listener);
    }

    DefaultBannerDelegate(Context context, String slotId, String posId, GdtBannerAd.AdListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.posId = posId;
        this.listener = listener;
        // One container lasts for the delegate's whole life. Each bind replaces its children, so
        // getView can be called before any load.
        this.container = new NativeAdContainer(context);
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void load(final String requestId, final long startTime) {
        // Each load creates a new loader that asks for one ad. startTime must be an
        // elapsedRealtime reading, because the latencies subtract it from that clock.
        new NativeUnifiedAD(context, posId, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Once the listener reports that it is destroyed, results are dropped with no
                // callback at all.
                if (listener.isDestroyed()) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    // An empty result is reported as code -1 with "no ad". For example, with
                    // startTime 1000 and the callback at 1350, the cost passed is 350.
                    listener.onLoadFailed(slotId, requestId, -1, SystemClock.elapsedRealtime() - startTime, "no ad");
                    return;
                }
                // Binding before onLoaded makes the view and getEcpm ready when the listener runs.
                bind(list.get(0), requestId);
                listener.onLoaded(slotId, requestId, SystemClock.elapsedRealtime() - startTime);
            }

            @Override
            public void onNoAD(AdError adError) {
                if (!listener.isDestroyed()) {
                    listener.onLoadFailed(slotId, requestId, adError.getErrorCode(), SystemClock.elapsedRealtime() - startTime, adError.getErrorMsg());
                }
            }
        }).loadData(1);
    }

    private void bind(NativeUnifiedADData data, final String requestId) {
        adData = data;
        // This clears the previous ad's title before the new one is added.
        container.removeAllViews();
        TextView title = new TextView(context);
        title.setText(data.getTitle());
        container.addView(title);
        data.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Unlike the load callbacks, the exposure, click and error callbacks do not check
                // isDestroyed.
                listener.onExpose(slotId, requestId);
            }

            @Override
            public void onADClicked() {
                listener.onClick(slotId, requestId);
            }

            @Override
            public void onADError(AdError adError) {
                listener.onFail(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Only the title is registered as a clickable view.
        data.bindAdToView(context, container, null, Collections.<View>singletonList(title));
    }

    @Override
    public int getEcpm() {
        return adData != null ? adData.getECPM() : -1;
    }

    @Override
    public void sendLossNotification(int code, String reason, int price) {
        if (adData != null) {
            // The GDT call takes the price first, so the arguments are reordered from this
            // method's signature.
            adData.sendLossNotification(price, code, reason);
        }
    }

    @Override
    public void sendWinNotification(int price) {
        if (adData != null) {
            adData.sendWinNotification(price);
        }
    }

    @Override
    public void destroy() {
        container.removeAllViews();
        // Only the views and the reference are cleared, so later bidding calls become no-ops.
        adData = null;
    }
}
