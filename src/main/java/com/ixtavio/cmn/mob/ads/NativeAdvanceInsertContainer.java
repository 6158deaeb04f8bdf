package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

/**
 * The view a full-screen native interstitial ad is bound to (the owner of the InsertFullPrivacyViews,
 * InsertFullPermissionViews and InsertFullDetailViews lists and of the listeners beside it).
 */
public class NativeAdvanceInsertContainer extends NativeAdvanceContainer {
    public NativeAdvanceInsertContainer(Context context) {
        super(context);
    }
}
