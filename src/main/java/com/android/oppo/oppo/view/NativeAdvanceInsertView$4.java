package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class NativeAdvanceInsertView$4 extends LinkedList<View> {
  public final NativeAdInsertView this$0;
    public final TextView val$permissionView;
    public NativeAdvanceInsertView$4(NativeAdInsertView aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$permissionView = textView;
        this.add(this.val$permissionView);
    }
}
