/*
 * Holds one display request's choice of whether the loaded image also goes to the disk cache.
 */
package com.ixtavio.cmn.mob.ads;

// 单次图片显示的选项
public class ImageDisplayConfig {
    public final boolean cacheOnDisk;

    public ImageDisplayConfig(boolean cacheOnDisk) {
        this.cacheOnDisk = cacheOnDisk;
    }
}
