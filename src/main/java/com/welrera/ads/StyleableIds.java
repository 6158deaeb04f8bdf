/*
 * Holds the attribute-id arrays for two custom GIF views, along with the index of each attribute
 * within its array.
 */
package com.welrera.ads;

/**
 * 自定义 View styleable 属性 ID 常量类。
 */
public final class StyleableIds {
    public static final int[] GifTextureView = {2130837641, 2130837655};

    public static final int[] GifView = {2130837639, 2130837784};

    /**
     * Each index selects a slot in its matching array, so gifSource is GifTextureView[0] and
     * isOpaque is GifTextureView[1].
     */
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
}
