package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class NativeAdvanceInsertView$2 extends LinkedList<View> {public final NativeAdInsertView this$0;

    public final TextView val$privacyView;

    public NativeAdvanceInsertView$2(final NativeAdInsertView aThis, final TextView textView) {
        this.this$0 = aThis;
        this.val$privacyView = textView;
        this.add(this.val$privacyView);
    }
}
