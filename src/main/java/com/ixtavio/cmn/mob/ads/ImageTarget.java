package com.ixtavio.cmn.mob.ads;

// 图片加载的目标标记(承载图片的视图包装)
public interface ImageTarget {
}
