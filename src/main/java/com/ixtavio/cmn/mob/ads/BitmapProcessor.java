/*
 * Single-method hook that transforms a bitmap and returns the bitmap to use.
 */
package com.ixtavio.cmn.mob.ads;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    Bitmap process(Bitmap bitmap);
}
