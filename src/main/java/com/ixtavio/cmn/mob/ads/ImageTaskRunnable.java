/*
 * Wraps a LoadAndDisplayImageTask as a Runnable; run casts the task's target to ImageTargetView,
 * reads its view, and throws NullPointerException when the task's options are null.
 */
package com.ixtavio.cmn.mob.ads;


import java.util.Objects;

public class ImageTaskRunnable implements Runnable {
    public final LoadAndDisplayImageTask imageTask;// 图片加载任务
    public ImageTaskRunnable(LoadAndDisplayImageTask task){
        this.imageTask = task;
    }
    @Override
    public void run() {
        LoadAndDisplayImageTask task = this.imageTask;
        final ImageDisplayConfig displayConfig = task.options;
        ((ImageTargetView) task.target).getView();
        Objects.requireNonNull(displayConfig);
    }
}
