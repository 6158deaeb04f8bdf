/*
 * Puts a bitmap into the ImageView that a WeakViewHolder holds weakly, but only on the main
 * thread; a call from any other thread just logs a warning.
 */
package com.ixtavio.cmn.mob.ads;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.Objects;

public final class BitmapSetter {

    public void display(Bitmap bitmap, ImageTarget nativeAdMarker) {
        // The target must be a WeakViewHolder: any other ImageTarget type fails here with a
        // ClassCastException, and null fails with a NullPointerException on the next line.
        WeakViewHolder holder = (WeakViewHolder) nativeAdMarker;
        Objects.requireNonNull(holder);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            View view = holder.viewRef.get();
            // A view that has already been collected is silently ignored.
            if (view != null) {
                ((ImageView) view).setImageBitmap(bitmap);
                return;
            }
            return;
        }
        Logger.printLog(5, null, "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.", new Object[0]);
    }
}
