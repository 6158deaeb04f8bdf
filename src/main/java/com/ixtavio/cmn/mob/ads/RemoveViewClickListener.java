/*
 * Click handler that detaches the given GdtNativeInsertView from its parent ViewGroup, whichever
 * view was clicked.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Objects;

public class RemoveViewClickListener implements View.OnClickListener {
    public final GdtNativeInsertView target;

    public RemoveViewClickListener(GdtNativeInsertView insertView) {
        target = insertView;
    }

    @Override
    public void onClick(View view) {
        // Throws a NullPointerException at click time if the listener was built with a null view.
        Objects.requireNonNull(target);
        try {
            ViewParent parent = target.getParent();
            // A view whose parent is not a ViewGroup is left in place, and any error thrown during
            // removal is swallowed.
            if ((parent != null) && (parent instanceof ViewGroup)) {
                ((ViewGroup) parent).removeView(target);
            }
        } catch (Throwable ex) {
        }
    }
}
