package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeBannerView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class NativeAdvanceBannerView$4 extends LinkedList<View> {
  public final NativeBannerView this$0;
    public final TextView val$permissionView;
    public NativeAdvanceBannerView$4(NativeBannerView aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$permissionView = textView;
        this.add(this.val$permissionView);
    }
}
