package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertDetailViews extends LinkedList<View> {
  public final NativeAdInsertView this$0;
    public final TextView val$detailView;
    public InsertDetailViews(NativeAdInsertView aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$detailView = textView;
        this.add(this.val$detailView);
    }
}
