package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeSplashAdView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class SplashDetailViews extends LinkedList<View> {
  public final NativeSplashAdView this$0;
    public final TextView val$detailView;
    public SplashDetailViews(NativeSplashAdView aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$detailView = textView;
        this.add(this.val$detailView);
    }
}
