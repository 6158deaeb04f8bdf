/*
 * Ready flag made volatile, so a write from the thread that finishes the release is seen by
 * readers on other threads.
 */
package com.ixtavio.cmn.mob.ads;

// 插件加载状态: 释放任务跑完后置为就绪
public class PluginLoadState {
    public volatile boolean ready = false;

    public static void setReady(PluginLoadState loader, boolean ready) {
        loader.ready = ready;
    }
}
