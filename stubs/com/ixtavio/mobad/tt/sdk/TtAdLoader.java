// Stand-in for the maker's ad SDK internals (outside SDK): loads Pangle ads through the Pangle SDK's ad manager.
package com.ixtavio.mobad.tt.sdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtAdLoader {
    public static final int CODE_NOT_STARTED = -20001;
    private final Context context;

    public TtAdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadFeedAd(AdSlot slot, TTAdNative.FeedAdListener listener) {
        TTAdNative adNative = adNative();
        if (adNative == null) {
            listener.onError(CODE_NOT_STARTED, "tt sdk not started");
        } else {
            adNative.loadFeedAd(slot, listener);
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, TTAdNative.FullScreenVideoAdListener listener) {
        TTAdNative adNative = adNative();
        if (adNative == null) {
            listener.onError(CODE_NOT_STARTED, "tt sdk not started");
        } else {
            adNative.loadFullScreenVideoAd(slot, listener);
        }
    }

    private TTAdNative adNative() {
        TTAdManager manager = TTAdSdk.getAdManager();
        return manager == null ? null : manager.createAdNative(context);
    }
}
