package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

/**
 * The view a native interstitial ad is bound to (the owner of the InsertPrivacyViews, InsertPermissionViews and
 * InsertDetailViews lists and of the listeners beside it).
 */
public class NativeAdInsertView extends NativeAdvanceContainer {
    public NativeAdInsertView(Context context) {
        super(context);
    }
}
