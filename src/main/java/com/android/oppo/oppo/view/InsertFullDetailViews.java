/*
 * A view list that starts with exactly one entry, the detail text view, and keeps the
 * NativeAdvanceInsertContainer it belongs to; as a LinkedList, it can take more views later.
 */
package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdvanceInsertContainer;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertFullDetailViews extends LinkedList<View> {
  public final NativeAdvanceInsertContainer owner;
    public final TextView detailView;
    public InsertFullDetailViews(NativeAdvanceInsertContainer owner, TextView detailView) {
        this.owner = owner;
        this.detailView = detailView;
        this.add(this.detailView);
    }
}
