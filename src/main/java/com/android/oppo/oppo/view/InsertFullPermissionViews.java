package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdvanceInsertContainer;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertFullPermissionViews extends LinkedList<View> {
  public final NativeAdvanceInsertContainer this$0;
    public final TextView val$permissionView;
    public InsertFullPermissionViews(NativeAdvanceInsertContainer aThis, TextView textView) {
        this.this$0 = aThis;
        this.val$permissionView = textView;
        this.add(this.val$permissionView);
    }
}
