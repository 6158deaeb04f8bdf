/*
 * A view list that starts with exactly one entry, the permission text view, and keeps the
 * NativeSplashAdView it belongs to; as a LinkedList, it can take more views later.
 */
package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeSplashAdView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class SplashPermissionViews extends LinkedList<View> {
  public final NativeSplashAdView owner;
    public final TextView permissionView;
    public SplashPermissionViews(NativeSplashAdView owner, TextView permissionView) {
        this.owner = owner;
        this.permissionView = permissionView;
        this.add(this.permissionView);
    }
}
