/*
 * Holds an ImageView through the viewRef of its superclass and adds a reflective reader for int
 * fields declared on ImageView.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageViewHolder extends WeakViewHolder {
    public ImageViewHolder(ImageView view) {
        super(view);
    }

    public View getImageView() {
        View it = this.viewRef.get();
        if (it != null) {
            // Returns null once viewRef no longer yields the view.
            return (ImageView) it;
        }
        return null;
    }

    // Reads a private int field of ImageView by reflection; 0 when missing or out of range.
    public static int getIntField(Object obj, String key) {
        try {
            Field at = ImageView.class.getDeclaredField(key);
            at.setAccessible(true);
            int val = ((Integer) at.get(obj)).intValue();
            // For example, a field holding Integer.MAX_VALUE or -1 reads as 0, so callers can
            // treat 0 as no usable value.
            if (val <= 0 || val >= Integer.MAX_VALUE) {
                return 0;
            }
            return val;
        } catch (Exception e) {
            Logger.logError(e);
            return 0;
        }
    }
}
