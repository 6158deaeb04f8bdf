package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdvanceInsertContainer;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertFullPrivacyViews extends LinkedList<View> {public final NativeAdvanceInsertContainer this$0;

    public final TextView val$privacyView;

    public InsertFullPrivacyViews(final NativeAdvanceInsertContainer aThis, final TextView textView) {
        this.this$0 = aThis;
        this.val$privacyView = textView;
        this.add(this.val$privacyView);
    }
}
