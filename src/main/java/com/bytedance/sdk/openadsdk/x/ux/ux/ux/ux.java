/*
 * Turns Bridge calls into DrawVideoListener clicks: code 171101 calls onClick and 171102 calls
 * onClickRetry. With a null listener or any other code nothing happens, and call returns null.
 * values() returns the empty set fixed at construction.
 */
package com.bytedance.sdk.openadsdk.x.ux.ux.ux;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.welrera.ads.ValueSets;

/**
 * Handler video interaction callback.
 */
public class ux implements Bridge {

    private final TTDrawFeedAd.DrawVideoListener drawListener;
    private ValueSet values;

    public ux(TTDrawFeedAd.DrawVideoListener drawListener) {
        this.drawListener = drawListener;
        this.values = ValueSets.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (this.drawListener == null) {
            return null;
        }
        switch (type) {
            case 171101:
                drawListener.onClick();
                break;
            case 171102:
                drawListener.onClickRetry();
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return this.values;
    }
}
