package com.ixtavio.cmn.mob.ads;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.welrera.ads.StringConcat2;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public boolean dismissed;
    public final ExpressAdHolder owner;

    public DislikeCallback(ExpressAdHolder expressAdHolder) {
        this.owner = expressAdHolder;
        this.dismissed = false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onShow() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onSelected(int postion, String value, boolean enforce) {
        dismiss();
        this.owner.listenerHolder.outer.notifyDislike(this.owner.listenerHolder.capturedView, 2);
        this.owner.listenerHolder.outer.reportDislike(this.owner.listenerHolder.capturedContext, this.owner.listenerHolder.capturedId, this.owner.sourceTag, XorDecoder.decode(new byte[]{}, new byte[]{}), 2, StringConcat2.concat("", value));
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdDislike.DislikeInteractionCallback
    public void onCancel() {
        dismiss();
    }

    public final void dismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            ExpressAdHolder expressAdHolder = this.owner;
            if (expressAdHolder.listenerHolder.container == null || expressAdHolder.adView == null || this.owner.listenerHolder.container.getChildCount() <= 1) {
                this.owner.listenerHolder.outer.clearExpressViews();
                return;
            }
            ExpressAdHolder expressAdHolder2 = this.owner;
            expressAdHolder2.listenerHolder.container.removeView(expressAdHolder2.adView);
        }
    }
}
