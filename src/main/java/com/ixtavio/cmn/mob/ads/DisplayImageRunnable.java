/*
 * Passes one progress step, current out of total, to the task's progress listener.
 */
package com.ixtavio.cmn.mob.ads;

// 把下载进度交给任务的进度回调
public class DisplayImageRunnable implements Runnable {
    public final LoadAndDisplayImageTask task;
    public final int current;
    public final int total;

    public DisplayImageRunnable(LoadAndDisplayImageTask task, int current, int total) {
        this.task = task;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // The target is cast to ImageTargetView, so a task with any other target type throws here.
        task.progressListener.onProgressUpdate(task.uri, ((ImageTargetView) task.target).getView(), current, total);
    }
}
