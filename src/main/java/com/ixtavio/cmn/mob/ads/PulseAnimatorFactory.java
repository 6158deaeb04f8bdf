/*
 * Builds, without starting, an animator that scales a view's X and Y together from 1.0 to 1.1 and
 * back over 1000 ms, repeating forever.
 */
package com.ixtavio.cmn.mob.ads;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

// 按钮呼吸动画: 循环放大缩小
public class PulseAnimatorFactory {
    public static ObjectAnimator create(View view) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.1f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.1f, 1.0f);
        // The caller must start it and later cancel it, since an infinite animator keeps running
        // until cancelled.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART causes no jump, because each cycle ends at the starting scale of 1.0.
        animator.setRepeatMode(ValueAnimator.RESTART);
        return animator;
    }
}
