package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeBannerView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class NativeAdvanceBannerView$2 extends LinkedList<View> {public final NativeBannerView this$0;

    public final TextView val$privacyView;

    public NativeAdvanceBannerView$2(final NativeBannerView aThis, final TextView textView) {
        this.this$0 = aThis;
        this.val$privacyView = textView;
        this.add(this.val$privacyView);
    }
}
