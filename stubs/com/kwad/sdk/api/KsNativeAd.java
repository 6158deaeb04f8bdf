// Stand-in for the Kuaishou ad SDK's native ad (outside SDK, com.kwad.sdk.api): what it shows and how it binds to views.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

public interface KsNativeAd {
    int getMaterialType();

    KsImage getVideoCoverImage();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();

    String getAppIconUrl();

    String getAppName();

    String getProductName();

    String getAdDescription();

    String getActionDescription();

    void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }
}
