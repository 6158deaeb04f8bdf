// Stand-in for the Pangle ad SDK's feed ad (outside SDK, com.bytedance.sdk.openadsdk): the type and its listeners.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
    /** What the ad carries besides itself, such as its "price"; the stand-in's ads carry nothing. */
    default java.util.Map<String, Object> getMediaExtraInfo() {
        return java.util.Collections.emptyMap();
    }

    interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    interface VideoRewardListener {
        void onFeedRewardCountDown(int countDown);
    }
}
