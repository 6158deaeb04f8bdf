package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeBannerView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class BannerPermissionViews extends LinkedList<View> {
  public final NativeBannerView this$0;
    public final TextView val$permissionView;
    public BannerPermissionViews(NativeBannerView aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$permissionView = textView;
        this.add(this.val$permissionView);
    }
}
