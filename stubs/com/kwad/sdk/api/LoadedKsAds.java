// Stand-in for the Kuaishou ad SDK's loaded ads (outside SDK, com.kwad.sdk.api): each ad is built from the request's scene;
// showing it, clicking it and closing it reach the listeners the app set. A video plays to its end as soon as it shows,
// and a shown ad is no longer enabled.
package com.kwad.sdk.api;

import com.bytedance.sdk.openadsdk.AdViews;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

final class LoadedKsAds {
    static final long SPLASH_MILLIS = 5000L;

    private LoadedKsAds() {
    }

    static String posId(KsScene scene) {
        return String.valueOf(scene.getPosId());
    }

    /**
     * Image URLs are empty and sizes are zero in this stub, whereas the SDK's images describe the
     * ad's real material.
     */
    static final class Image implements KsImage {
        @Override
        public String getImageUrl() {
            return "";
        }

        @Override
        public int getWidth() {
            return 0;
        }

        @Override
        public int getHeight() {
            return 0;
        }
    }

    static final class Native implements KsNativeAd {
        static final int MATERIAL_SINGLE_IMAGE = 2;
        private final KsScene scene;

        Native(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public int getMaterialType() {
            return MATERIAL_SINGLE_IMAGE;
        }

        @Override
        public KsImage getVideoCoverImage() {
            return null;
        }

        @Override
        public View getVideoView(Context context, KsAdVideoPlayConfig config) {
            return null;
        }

        @Override
        public int getVideoWidth() {
            return 0;
        }

        @Override
        public int getVideoHeight() {
            return 0;
        }

        @Override
        public List<KsImage> getImageList() {
            return Collections.<KsImage>singletonList(new Image());
        }

        @Override
        public String getAppIconUrl() {
            return "";
        }

        @Override
        public String getAppName() {
            return "";
        }

        /**
         * Names and descriptions here are built from the scene's position id alone, not from ad
         * material as in the SDK.
         */
        @Override
        public String getProductName() {
            return "Ad " + posId(scene);
        }

        @Override
        public String getAdDescription() {
            return posId(scene);
        }

        @Override
        public String getActionDescription() {
            return "Open";
        }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, final AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            if (clickViews != null) {
                for (View view : clickViews.keySet()) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClicked(v, Native.this);
                        }
                    });
                }
            }
            Runnable shown = new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(Native.this);
                }
            };
            if (container.isAttachedToWindow()) {
                AdViews.MAIN.post(shown);
            } else {
                AdViews.onFirstAttach(container, shown);
            }
        }
    }

    static final class Splash implements KsSplashScreenAd {
        private final KsScene scene;
        private boolean shown;
        private boolean ended;

        Splash(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public View getView(Context context, final SplashScreenAdInteractionListener listener) {
            shown = true;
            View view = AdViews.panel(context, posId(scene), "Skip", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ended) {
                        ended = true;
                        listener.onSkippedAd();
                    }
                }
            });
            AdViews.onFirstAttach(view, new Runnable() {
                @Override
                public void run() {
                    listener.onAdShowStart();
                    AdViews.MAIN.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ended) {
                                ended = true;
                                listener.onAdShowEnd();
                            }
                        }
                    }, SPLASH_MILLIS);
                }
            });
            return view;
        }
    }

    static final class FullScreen implements KsFullScreenVideoAd {
        private final KsScene scene;
        private FullScreenVideoAdInteractionListener listener;
        private boolean shown;

        FullScreen(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            AdViews.showOver(activity, posId(scene), "Close", new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPageDismiss();
                    }
                }
            });
            // Start and end of the video are reported together right after showing in this stub,
            // while the SDK reports the end only once the video has played.
            AdViews.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                        listener.onVideoPlayEnd();
                    }
                }
            });
        }
    }

    static final class Reward implements KsRewardVideoAd {
        private final KsScene scene;
        private RewardAdInteractionListener listener;
        private boolean shown;

        Reward(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            shown = true;
            AdViews.showOver(activity, posId(scene), "Close", new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPageDismiss();
                    }
                }
            });
            // Start, end and reward verification all arrive at once after showing in this stub,
            // whereas the SDK verifies the reward only after the video has been watched.
            AdViews.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onVideoPlayStart();
                        listener.onVideoPlayEnd();
                        listener.onRewardVerify();
                    }
                }
            });
        }
    }

    static final class Interstitial implements KsInterstitialAd {
        private final KsScene scene;
        private AdInteractionListener listener;

        Interstitial(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            AdViews.showOver(activity, posId(scene), "Close", new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            });
            AdViews.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            });
        }
    }

    static final class Feed implements KsFeedAd {
        private final KsScene scene;
        private AdInteractionListener listener;
        private View view;

        Feed(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public View getFeedView(Context context) {
            if (view == null) {
                view = AdViews.panel(context, posId(scene), "X", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onDislikeClicked();
                        }
                    }
                });
                view.setMinimumWidth(scene.getWidth());
                AdViews.onFirstAttach(view, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }
                });
            }
            return view;
        }
    }
}
