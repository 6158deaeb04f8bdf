package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdvanceInsertContainer;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertFullDetailViews extends LinkedList<View> {
  public final NativeAdvanceInsertContainer this$0;
    public final TextView val$detailView;
    public InsertFullDetailViews(NativeAdvanceInsertContainer aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$detailView = textView;
        this.add(this.val$detailView);
    }
}
