// Stand-in for the maker's ad SDK internals (outside SDK): waits for a condition, checking every intervalMs up to maxTries times, then runs the task.
package com.ixtavio.mobad.util.task;

import android.os.Handler;
import android.os.Looper;

public class ConditionWaiter {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** runOnTimeout: run the task also when the condition never became ready. A cancelled wait runs nothing. */
    public static void waitThenRun(final int maxTries, final int intervalMs, final Condition condition, final Runnable task, final boolean runOnTimeout) {
        new Runnable() {
            private int tries;

            @Override
            public void run() {
                if (condition.isCancelled()) {
                    return;
                }
                if (condition.isReady()) {
                    task.run();
                } else if (++tries >= maxTries) {
                    if (runOnTimeout) {
                        task.run();
                    }
                } else {
                    MAIN.postDelayed(this, intervalMs);
                }
            }
        }.run();
    }

    public interface Condition {
        boolean isReady();

        boolean isCancelled();
    }
}
