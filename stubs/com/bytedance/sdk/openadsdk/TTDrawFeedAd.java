// Stand-in for the Pangle ad SDK's draw feed ad (outside SDK, com.bytedance.sdk.openadsdk): the type and its listener.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTFeedAd {
    interface DrawVideoListener {
        void onClickRetry();

        void onClick();
    }
}
