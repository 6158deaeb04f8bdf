package com.ixtavio.cmn.mob.ads;

// 插件加载状态: 释放任务跑完后置为就绪
public class PluginLoader2 {
    public volatile boolean ready = false;

    public static void setReady(PluginLoader2 loader, boolean ready) {
        loader.ready = ready;
    }
}
