/*
 * Drives a sequence of ad steps held in a shared list. Each result code decides whether to pop the
 * next step name and start its loader, to tear ads down through the owner, or to trigger the feed
 * ad. Steps that cannot run call result(-1) on this same handler, so the chain moves on until a
 * loader starts or the list runs out.
 */
package com.welrera.ads;

import android.widget.FrameLayout;

import com.ixtavio.cmn.mob.ads.AdConfig;
import com.ixtavio.cmn.mob.ads.StringDecoder;
import com.oppoad.i.OppoAdManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告链结果处理器。
 *
 * <p>按列表顺序依次尝试广告步骤：结果码为 3、-1 或满足跳过条件时切换到下一步，
 * 结果码为 2、4 时交给 owner 处理，首次收到 15 时通知 owner。
 */
public class ResultChainHandler extends AdCallback {
    public final OppoAdManager owner;
    public final boolean skipEnabled;
    public final List pendingSteps;
    /**
     * Set on the first code 15, so tryShowFeedAd runs only once per handler.
     */
    public boolean finished = false;
    /**
     * Counts banner attempts, and its parity picks the primary or the fallback loader.
     */
    public int retryCount = 0;
    public String currentStep;
    /**
     * Limits the preload pass to at most one run per handler.
     */
    public boolean stepsQueued = false;

    public ResultChainHandler(OppoAdManager owner, boolean skipEnabled, List pendingSteps) {
        this.owner = owner;
        this.skipEnabled = skipEnabled;
        this.pendingSteps = pendingSteps;
    }

    @Override
    public void result(int code, String pkg) {
        if (15 == code && !finished) {
            finished = true;
            owner.tryShowFeedAd(true);
        }

        // advance is 1 only when skipping is enabled, the code equals 2 if hasMarkerAtEnd holds (1
        // otherwise), and currentStep is no longer in the list. In that case a code 2 advances
        // instead of reaching the destroy branch.
        int advance = skipEnabled && (OppoAdManager.hasMarkerAtEnd(owner, pendingSteps) ? 2 : 1) == code && !pendingSteps.contains(currentStep) ? 1 : 0;

        if (code == 3 || -1 == code || advance != 0) {
            // An empty list ends the chain here, which also stops the recursive -1 calls.
            if (pendingSteps.size() > 0) {
                currentStep = (String) pendingSteps.remove(0);

                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentStep)) {
                    if ((AdFacade.isLimited() || !AdFacade.isBannerShowing(owner.getContext())) && AdFacade.isWithinLimit()) {
                        // retryCount 0 loads the primary banner, 1 tries the fallback only if no
                        // banner is showing, and 2 loads the primary again.
                        if (retryCount % 2 == 0) {
                            AdFacade.loadBannerView(owner.getActivity(), owner.adContainer, this, AdSlotType.PRIMARY, -1L);
                        } else if (!AdFacade.isBannerShowing(owner.getContext())) {
                            AdFacade.loadBannerViewSimple(owner.getActivity(), owner.adContainer, this, AdSlotType.FALLBACK, -1L);
                        }
                        retryCount++;
                    } else {
                        // When banners are not allowed, this step reports -1 so the next step is
                        // tried.
                        result(-1, "");
                    }
                } else if (!StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentStep)) {
                    if (AdFacade.isAdEnabled()) {
                        // Taken from shared config, this container choice applies to every loader
                        // in this branch.
                        boolean useSecondContainer = AdConfig.Holder.INSTANCE.useSecondContainer;
                        FrameLayout targetContainer = useSecondContainer ? owner.secondContainer : owner.adContainer;

                        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentStep)) {
                            KsAdManager.setReady(AdFacade.isAdEnabled());
                            KsAdManager.showSplash(owner.getActivity(), targetContainer, this, "");
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentStep)) {
                            TtBannerStep.show(owner.getActivity(), targetContainer, this, "");
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentStep)) {
                            GdtAdStep.show(owner.getActivity(), targetContainer, this, "");
                        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(currentStep)) {
                            AppConfig.showAd(owner.getActivity(), targetContainer, this);
                        } else {
                            result(-1, pkg);
                        }
                    } else {
                        result(-1, pkg);
                    }
                } else if ((AdFacade.isLimited() || !AdFacade.isBannerShowing(owner.getContext())) && AdFacade.isWithinLimit()) {
                    AdFacade.loadBannerViewSimple(owner.getActivity(), owner.adContainer, this, AdSlotType.FALLBACK, -1L);
                } else {
                    result(-1, "");
                }
            }

            // Runs after the first advance that leaves steps remaining, and preloads the loaders
            // that those remaining names will need.
            if (!stepsQueued && pendingSteps.size() > 0) {
                stepsQueued = true;

                ArrayList<String> remaining = new ArrayList<>();
                remaining.addAll(pendingSteps);

                if (remaining.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    KsAdManager.preloadBanner(owner.getActivity());
                }
                if (remaining.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    TtBannerStep.preload(owner.getActivity());
                }
            }
        } else if (4 == code || 2 == code) {
            // Codes 4 and 2 pass pkg to the owner's teardown, and any other code is ignored.
            OppoAdManager.destroyAds(owner, pkg);
        }
    }
}
