package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeBannerView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class BannerPrivacyViews extends LinkedList<View> {public final NativeBannerView this$0;

    public final TextView val$privacyView;

    public BannerPrivacyViews(final NativeBannerView aThis, final TextView textView) {
        this.this$0 = aThis;
        this.val$privacyView = textView;
        this.add(this.val$privacyView);
    }
}
