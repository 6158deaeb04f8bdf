/*
 * Implements both ImageTarget and ImageTargetView over one WeakReference, so the holder never
 * keeps the view alive and callers of getView must handle null.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

// 弱引用持有图片目标视图, 视图回收后任务自动失效
public class WeakViewHolder implements ImageTarget, ImageTargetView {
    public final Reference<View> viewRef;

    public WeakViewHolder(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public View getView() {
        return viewRef.get();
    }
}
