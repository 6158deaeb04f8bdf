// Stand-in for the Kuaishou ad SDK's ad loader (outside SDK, com.kwad.sdk.api): each load answers on the main thread with
// ads built from the scene (its position id, count and width), or with an error when the position id is not positive.
package com.kwad.sdk.api;

import com.bytedance.sdk.openadsdk.AdViews;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    static final int CODE_BAD_POS_ID = 40003;
    static final String MSG_BAD_POS_ID = "posId is invalid";

    KsLoadManager(Context context) {
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    private interface Answer {
        void error(int code, String msg);

        void load(KsScene scene, int count);
    }

    /**
     * Unlike the Kuaishou SDK, which asks its ad server for ads and can answer with no fill or a
     * network error, this stub builds every ad locally and posts the answer to the main thread.
     * The only error it gives is for a position id that is not positive, and an ad count under one
     * still yields one ad.
     */
    private static void answer(final KsScene scene, final Answer answer) {
        AdViews.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (scene.getPosId() <= 0) {
                    answer.error(CODE_BAD_POS_ID, MSG_BAD_POS_ID);
                } else {
                    answer.load(scene, Math.max(1, scene.getAdNum()));
                }
            }
        });
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        answer(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void load(KsScene scene, int count) {
                List<KsNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new LoadedKsAds.Native(scene));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void load(KsScene scene, int count) {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new LoadedKsAds.Splash(scene));
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        answer(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void load(KsScene scene, int count) {
                List<KsRewardVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new LoadedKsAds.Reward(scene));
                }
                listener.onRewardVideoResult(new ArrayList<>(ads));
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        answer(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void load(KsScene scene, int count) {
                List<KsFullScreenVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new LoadedKsAds.FullScreen(scene));
                }
                listener.onFullScreenVideoResult(new ArrayList<>(ads));
                listener.onFullScreenVideoAdLoad(ads);
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        answer(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void load(KsScene scene, int count) {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new LoadedKsAds.Feed(scene));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        answer(scene, new Answer() {
            @Override
            public void error(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void load(KsScene scene, int count) {
                List<KsInterstitialAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new LoadedKsAds.Interstitial(scene));
                }
                listener.onRequestResult(count);
                listener.onInterstitialAdLoad(ads);
            }
        });
    }
}
