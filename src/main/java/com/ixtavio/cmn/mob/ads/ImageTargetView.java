/*
 * Gives the image loader the View that an image target wraps.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

// 图片加载目标: 取得承载图片的视图
public interface ImageTargetView {
    View getView();
}
