// Stand-in for the Pangle ad SDK's full-screen video ad (outside SDK, com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    /** What the ad carries besides itself, such as its "price"; the stand-in's ads carry nothing. */
    default java.util.Map<String, Object> getMediaExtraInfo() {
        return java.util.Collections.emptyMap();
    }

    int getInteractionType();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
