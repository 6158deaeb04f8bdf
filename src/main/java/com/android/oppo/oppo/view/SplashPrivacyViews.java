package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeSplashAdView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class SplashPrivacyViews extends LinkedList<View> {public final NativeSplashAdView this$0;

    public final TextView val$privacyView;

    public SplashPrivacyViews(final NativeSplashAdView aThis, final TextView textView) {
        this.this$0 = aThis;
        this.val$privacyView = textView;
        this.add(this.val$privacyView);
    }
}
