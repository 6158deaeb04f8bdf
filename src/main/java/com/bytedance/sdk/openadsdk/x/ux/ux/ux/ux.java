package com.bytedance.sdk.openadsdk.x.ux.ux.ux;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.welrera.ads.ValueSets;

/**
 * Handler video interaction callback.
 */
public class ux implements Bridge {

    private final TTDrawFeedAd.DrawVideoListener kf;
    private ValueSet ux;

    public ux(TTDrawFeedAd.DrawVideoListener drawListener) {
        this.kf = drawListener;
        this.ux = ValueSets.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (this.kf == null) {
            return null;
        }
        switch (type) {
            case 171101:
                kf.onClick();
                break;
            case 171102:
                kf.onClickRetry();
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.ux;
    }
}
