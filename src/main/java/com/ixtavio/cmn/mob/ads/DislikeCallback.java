/*
 * Handles the results of an express ad's dislike dialog. Choosing a reason or cancelling both
 * remove the ad view, and only once. Choosing a reason also sends status 2 to the callback and
 * reports the chosen value.
 */
package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.welrera.ads.TwoStringConcat;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    /**
     * Guards dismiss so that every callback after the first does nothing.
     */
    public boolean dismissed;
    public final ExpressAdInteraction owner;

    public DislikeCallback(ExpressAdInteraction expressAdHolder) {
        this.owner = expressAdHolder;
        this.dismissed = false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onShow() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onSelected(int postion, String value, boolean enforce) {
        dismiss();
        this.owner.listenerHolder.initializer.notifyCallback(this.owner.listenerHolder.callback, 2);
        // The selected reason text is sent as the event detail.
        this.owner.listenerHolder.initializer.reportEvent(this.owner.listenerHolder.context, this.owner.listenerHolder.adId, this.owner.sourceTag, StringDecoder.decode(new byte[]{}, new byte[]{}), 2, TwoStringConcat.concat("", value));
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onCancel() {
        dismiss();
    }

    public final void dismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            ExpressAdInteraction expressAdHolder = this.owner;
            // When the container or the ad view is missing, or the container has at most one
            // child, all express views are cleared; with two or more children, only this ad view
            // is removed.
            if (expressAdHolder.listenerHolder.container == null || expressAdHolder.adView == null || this.owner.listenerHolder.container.getChildCount() <= 1) {
                this.owner.listenerHolder.initializer.clearExpressViews();
                return;
            }
            this.owner.listenerHolder.container.removeView(this.owner.adView);
        }
    }
}
