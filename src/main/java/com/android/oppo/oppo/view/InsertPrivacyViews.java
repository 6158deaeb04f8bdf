/*
 * A view list that starts with exactly one entry, the privacy text view, and keeps the
 * NativeAdInsertView it belongs to; as a LinkedList, it can take more views later.
 */
package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeAdInsertView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class InsertPrivacyViews extends LinkedList<View> {public final NativeAdInsertView owner;

    public final TextView privacyView;

    public InsertPrivacyViews(final NativeAdInsertView owner, final TextView privacyView) {
        this.owner = owner;
        this.privacyView = privacyView;
        this.add(this.privacyView);
    }
}
