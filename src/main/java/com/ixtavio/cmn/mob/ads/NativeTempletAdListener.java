/*
 * Holds only the outer NativeAdvanceLoadCallback and adds no behaviour of its own.
 */
package com.ixtavio.cmn.mob.ads;

// 模板广告的关闭入口: 经由原生广告加载回调找到控制器
public class NativeTempletAdListener {
    public final NativeAdvanceLoadCallback outer;

    public NativeTempletAdListener(NativeAdvanceLoadCallback listener) {
        this.outer = listener;
    }
}
