/*
 * Progress callback for an image download, giving the view and the current and total amounts.
 */
package com.ixtavio.cmn.mob.ads;

import android.view.View;

// 图片下载进度回调
public interface ImageProgressListener {
    void onProgressUpdate(String uri, View view, int current, int total);
}
