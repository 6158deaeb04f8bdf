/*
 * A view list that starts with exactly one entry, the permission text view, and keeps the
 * NativeAdInsertView it belongs to; as a LinkedList, it can take more views later.
 */
package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertPermissionViews extends LinkedList<View> {
  public final NativeAdInsertView owner;
    public final TextView permissionView;
    public InsertPermissionViews(NativeAdInsertView owner, TextView permissionView) {
        this.owner = owner;
        this.permissionView = permissionView;
        this.add(this.permissionView);
    }
}
