/*
 * Routes dislike-dialog events from Bridge calls to a DislikeInteractionCallback. Code 244101
 * means the dialog was shown, and 244103 means it was cancelled. Code 244102 is a selection: it
 * reads an index, the option text and an enforce flag from slots 0 to 2. A null callback or an
 * unknown code does nothing, and every call returns null.
 */
package com.bytedance.sdk.openadsdk.vv.ux.ux.ux;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.welrera.ads.ValueSets;

/**
 * Handler dislike interaction of callback.
 */
public class ux implements Bridge {

    private final TTAdDislike.DislikeInteractionCallback dislikeCallback;

    private ValueSet values;

    public ux(TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
        // values() returns this empty set every time, because nothing reassigns the field.
        this.values = ValueSets.EMPTY_VALUES;
    }

    @Override
    public <T> T call(int type, ValueSet valueSet, Class<T> returnType) {
        if (dislikeCallback == null) {
            return null;
        }
        switch (type) {
            case 244101:
                dislikeCallback.onShow();
                break;
            case 244102:
                final int which = valueSet.intValue(0);
                final String fitOption = valueSet.objectValue(1, String.class);
                final boolean enforce = valueSet.booleanValue(2);
                dislikeCallback.onSelected(which, fitOption, enforce);
                break;
            case 244103:
                dislikeCallback.onCancel();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return values;
    }
}
