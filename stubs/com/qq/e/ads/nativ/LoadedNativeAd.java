// Stand-in for the GDT ad SDK's loaded native ad (outside SDK, com.qq.e.ads.nativ): a text ad naming its position, with
// no images; clicks on the bound views and the container's first showing reach the app's event listener, and a bound
// video plays to its end at once.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdViews;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdPanels;

import java.util.Collections;
import java.util.List;

final class LoadedNativeAd implements NativeUnifiedADData {
    static final int PATTERN_TYPE = 1;
    private final String posId;
    private NativeADEventListener eventListener;

    LoadedNativeAd(String posId) {
        this.posId = posId;
    }

    @Override
    public int getAdPatternType() {
        return PATTERN_TYPE;
    }

    @Override
    public String getTitle() {
        return "Ad " + posId;
    }

    @Override
    public String getDesc() {
        return posId;
    }

    /**
     * Icon and image URLs are empty here, so getImgList holds one empty string, while the SDK's
     * ads carry their material's URLs.
     */
    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImgUrl() {
        return "";
    }

    @Override
    public List<String> getImgList() {
        return Collections.singletonList(getImgUrl());
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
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

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(click);
            }
        }
        Runnable exposed = new Runnable() {
            @Override
            public void run() {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        };
        if (container.isAttachedToWindow()) {
            AdPanels.post(exposed);
        } else {
            AdViews.onFirstAttach(container, exposed);
        }
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, final NativeADMediaListener listener) {
        if (listener == null) {
            return;
        }
        mediaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClicked();
            }
        });
        // All video events fire together here, with a duration of 0, whereas the SDK reports them
        // as the video actually loads and plays.
        AdPanels.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoInit();
                listener.onVideoLoading();
                listener.onVideoReady();
                listener.onVideoLoaded(0);
                listener.onVideoStart();
                listener.onVideoCompleted();
            }
        });
    }
}
