/*
 * A view list that starts with exactly one entry, the detail text view, and keeps the
 * NativeAdInsertView it belongs to; as a LinkedList, it can take more views later.
 */
package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertDetailViews extends LinkedList<View> {
  public final NativeAdInsertView owner;
    public final TextView detailView;
    public InsertDetailViews(NativeAdInsertView owner, TextView detailView) {
        this.owner = owner;
        this.detailView = detailView;
        this.add(this.detailView);
    }
}
