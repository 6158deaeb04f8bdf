// Stand-in for the Pangle ad SDK's loaded ads (outside SDK, com.bytedance.sdk.openadsdk): each ad is built from the request's
// slot; showing it, clicking it and closing it reach the listeners the app set. A video plays to its end as soon as it shows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

final class LoadedAds {
    static final int INTERACTION_TYPE = 3;

    private LoadedAds() {
    }

    /** No auction stands behind the stand-in's ads: the outcome is taken and dropped. */
    abstract static class Bidding implements TTClientBidding {
        @Override
        public void win(Double price) {
        }

        @Override
        public void loss(Double price, String reason, String bidder) {
        }

        /**
         * Every ad in this stub reports the same fixed interaction type, where the real SDK gives
         * each ad its own type from the served creative.
         */
        public int getInteractionType() {
            return INTERACTION_TYPE;
        }
    }

    static final class Express extends Bidding implements TTNativeExpressAd {
        private final Context context;
        private final AdSlot slot;
        private View view;
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;

        Express(Context context, AdSlot slot) {
            this.context = context;
            this.slot = slot;
        }

        @Override
        public View getExpressAdView() {
            if (view == null) {
                view = AdViews.panel(context, slot.getCodeId(), "X", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(view, INTERACTION_TYPE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a dislike callback set, this stub calls onShow and then onSelected
                        // at once; the real SDK first shows its dislike dialog and reports the
                        // user's choice.
                        if (dislike != null) {
                            dislike.onShow();
                            dislike.onSelected(0, "close", false);
                        } else {
                            AdViews.remove(view);
                        }
                    }
                });
                AdViews.onFirstAttach(view, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(view, INTERACTION_TYPE);
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public void render() {
            final View adView = getExpressAdView();
            // This stub always reports render success on the next main-loop turn, at the slot's
            // requested size; the real SDK renders the template and may call onRenderFail.
            AdViews.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRenderSuccess(adView, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                    }
                }
            });
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            this.dislike = callback;
        }

        @Override
        public void destroy() {
            AdViews.remove(view);
            listener = null;
        }
    }

    static final class Splash extends Bidding implements TTSplashAd {
        static final long SHOW_MILLIS = 5000L;
        private final Context context;
        private final AdSlot slot;
        private View view;
        private AdInteractionListener listener;
        private boolean ended;

        Splash(Context context, AdSlot slot) {
            this.context = context;
            this.slot = slot;
        }

        @Override
        public View getSplashView() {
            if (view == null) {
                view = AdViews.panel(context, slot.getCodeId(), "Skip", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAdClicked(view, INTERACTION_TYPE);
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ended) {
                            ended = true;
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }
                    }
                });
                AdViews.onFirstAttach(view, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdShow(view, INTERACTION_TYPE);
                        }
                        AdViews.MAIN.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!ended) {
                                    ended = true;
                                    if (listener != null) {
                                        listener.onAdTimeOver();
                                    }
                                }
                            }
                        }, SHOW_MILLIS);
                    }
                });
            }
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }

    static final class FullScreen extends Bidding implements TTFullScreenVideoAd {
        private final AdSlot slot;
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            AdViews.showOver(activity, slot.getCodeId(), "Close", new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            // No video plays in this stub: onAdShow and onVideoComplete come together on the next
            // main-loop turn, while the real SDK reports completion when playback ends.
            AdViews.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                    }
                }
            });
        }
    }

    static final class Reward extends Bidding implements TTRewardVideoAd {
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        Reward(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            AdViews.showOver(activity, slot.getCodeId(), "Close", new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdVideoBarClick();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            AdViews.MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoComplete();
                        // Every show here grants the reward at once, with amount 1 and no error;
                        // the real SDK reports it only after the viewer meets the ad's reward
                        // condition.
                        listener.onRewardVerify(true, 1, "", 0, "");
                        listener.onRewardArrived(true, 0, new Bundle());
                    }
                }
            });
        }
    }

    static final class Feed implements TTFeedAd {
    }
}
