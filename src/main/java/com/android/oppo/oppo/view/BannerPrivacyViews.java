/*
 * A view list that starts with exactly one entry, the privacy text view, and keeps the
 * NativeBannerView it belongs to; as a LinkedList, it can take more views later.
 */
package com.android.oppo.oppo.view;

import android.view.View;
import android.widget.TextView;

import com.ixtavio.cmn.mob.ads.NativeBannerView;

import java.util.LinkedList;

@SuppressWarnings("ConstantConditions") public class BannerPrivacyViews extends LinkedList<View> {public final NativeBannerView owner;

    public final TextView privacyView;

    public BannerPrivacyViews(final NativeBannerView owner, final TextView privacyView) {
        this.owner = owner;
        this.privacyView = privacyView;
        this.add(this.privacyView);
    }
}
