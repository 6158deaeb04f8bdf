package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertPrivacyViews extends LinkedList<View> {public final NativeAdInsertView this$0;

    public final TextView val$privacyView;

    public InsertPrivacyViews(final NativeAdInsertView aThis, final TextView textView) {
        this.this$0 = aThis;
        this.val$privacyView = textView;
        this.add(this.val$privacyView);
    }
}
