package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeBannerView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class BannerDetailViews extends LinkedList<View> {
  public final NativeBannerView this$0;
    public final TextView val$detailView;
    public BannerDetailViews(NativeBannerView aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$detailView = textView;
        this.add(this.val$detailView);
    }
}
