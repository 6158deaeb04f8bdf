// Stand-in for the maker's ad SDK internals (outside SDK): runs an init task, and again after a failure, at most maxTries times, intervalMs apart.
package com.ixtavio.mobad.service.init;

import android.os.Handler;
import android.os.Looper;

public class InitHelper {
    private final InitTask task;
    private final int maxTries;
    private final int intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int tries;
    private boolean running;
    private boolean done;

    public InitHelper(InitTask task, int maxTries, int intervalMs) {
        this.task = task;
        this.maxTries = maxTries;
        this.intervalMs = intervalMs;
    }

    /** Starts an attempt unless one runs or the init is done. */
    public synchronized void tryInit() {
        if (running || done || tries >= maxTries) {
            return;
        }
        running = true;
        tries++;
        task.onInit(new InitCallback() {
            @Override
            public void onFinish() {
                synchronized (InitHelper.this) {
                    running = false;
                    done = true;
                }
            }

            @Override
            public void onFail() {
                synchronized (InitHelper.this) {
                    running = false;
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryInit();
                    }
                }, intervalMs);
            }
        });
    }

    public interface InitTask {
        void onInit(InitCallback callback);
    }

    public interface InitCallback {
        void onFinish();

        void onFail();
    }
}
