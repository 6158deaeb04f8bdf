package com.bytedance.sdk.openadsdk.vv.ux.ux.ux;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.welrera.ads.ValueSets;

/**
 * Handler dislike interaction of callback.
 */
public class ux implements Bridge {

    private final TTAdDislike.DislikeInteractionCallback kf;

    private ValueSet ux;

    public ux(TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.kf = dislikeCallback;
        this.ux = ValueSets.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (kf == null) {
            return null;
        }
        switch (type) {
            case 244101:
                kf.onShow();
                break;
            case 244102:
                final int which = valueSet.intValue(0);
                final String fitOption = valueSet.objectValue(1, String.class);
                final boolean enforce = valueSet.booleanValue(2);
                kf.onSelected(which, fitOption, enforce);
                break;
            case 244103:
                kf.onCancel();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return ux;
    }
}
