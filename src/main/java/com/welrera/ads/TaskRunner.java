/*
 * Runs one of six jobs, chosen by the constructor used and stored as a kind code with its target
 * object. Kind 0 exits a game activity, and kinds 1 and 3 hand the target to static calls. Kind 2
 * treats two back presses within two seconds as exit, and kind 4 loops connection-pool cleanup.
 * Kind 5, the default branch, reads connection frames until none remain or reading fails.
 */
package com.welrera.ads;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.game.BallBlast.GameActivity;
import com.heytap.mspsdk.core.crash.a;
import com.tallanex.box.WebViewActivity;
import com.nearme.game.sdk.common.serice.OutPutFileService;

import java.io.IOException;
import java.util.Objects;

import okhttp3.internal.connection.RealConnectionPool;

public final class TaskRunner implements Runnable {
    /**
     * Only the constructors set this, so run() can cast target to the type that matches the code.
     */
    public final int kind;
    public final Object target;

    public TaskRunner(ConnectionReader readerRunnable) {
        this.kind = 5;
        this.target = readerRunnable;
    }

    public TaskRunner(OutPutFileService service) {
        this.kind = 3;
        this.target = service;
    }

    public TaskRunner(RealConnectionPool realConnectionPool) {
        this.kind = 4;
        this.target = realConnectionPool;
    }

    public TaskRunner(Context context) {
        this.kind = 1;
        this.target = context;
    }

    public TaskRunner(WebViewActivity webViewActivity) {
        this.kind = 2;
        this.target = webViewActivity;
    }

    public TaskRunner(GameActivity gameActivity) {
        this.kind = 0;
        this.target = gameActivity;
    }

    @Override
    public final void run() {
        Object obj = this.target;

        switch (kind) {
            case 0:
                ((GameActivity) obj).exit();
                return;
            case 1:
                a.ԩ((Context) obj);
                return;
            case 2:
                WebViewActivity webViewActivity = (WebViewActivity) obj;
                Objects.requireNonNull(webViewActivity);
                long currentTimeMillis = System.currentTimeMillis();
                // Presses at 10000 and 11500 ms differ by 1500, which is under 2000, so the second
                // press closes the activity along with its affinity group.
                if (currentTimeMillis - webViewActivity.lastBackPressTime < 2000) {
                    webViewActivity.finishAffinity();
                    return;
                }
                webViewActivity.lastBackPressTime = currentTimeMillis;
                // API 24 and later take the first entry of the locale list, while older releases
                // read the single locale field.
                String languageTag = Build.VERSION.SDK_INT >= 24 ? webViewActivity.getResources().getConfiguration().getLocales().get(0).getLanguage() : webViewActivity.getResources().getConfiguration().locale.getLanguage();
                // Only the language code zh gets the Chinese hint.
                Toast.makeText(webViewActivity, languageTag.equals("zh") ? "再按一次退出" : "Press again to exit", Toast.LENGTH_SHORT).show();
                return;
            case 3:
                OutPutFileService.Ϳ((OutPutFileService) obj);
                return;
            case 4:
                RealConnectionPool pool = (RealConnectionPool) obj;
                Objects.requireNonNull(pool);
                // 循环清理空闲超时的连接；cleanup 返回下次清理前需等待的纳秒数，-1 表示已无连接可清理
                while (true) {
                    long waitNanos = pool.cleanup(System.nanoTime());
                    if (waitNanos != -1) {
                        // A wait of zero loops straight back into cleanup.
                        if (waitNanos > 0) {
                            // A wait of 2,500,000 ns splits into 2 ms plus 500,000 ns, because
                            // wait takes the two parts separately.
                            long waitMillis = waitNanos / 1000000;
                            long remainderNanos = waitNanos - (waitMillis * 1000000);
                            // wait needs the pool's monitor, and a notify, a timeout or an
                            // interrupt each lead to another cleanup pass.
                            synchronized (pool) {
                                int nanos = (int) remainderNanos;  // 将 remainderNanos 转换为 int

                                try {
                                    pool.wait(waitMillis, nanos);
                                } catch (InterruptedException e) {
                                    // 捕获 InterruptedException，空实现，不执行任何操作
                                }

                            }


                        }
                    } else {
                        return;
                    }
                }
            default:
                ConnectionReader readerRunnable = (ConnectionReader) obj;
                Objects.requireNonNull(readerRunnable);
                try {
                    // Each true result reads another frame, and an IOException ends the loop and
                    // is passed to fail.
                    while (readerRunnable.processNextFrame()) {
                    }
                } catch (IOException e) {
                    readerRunnable.fail(e, null);
                }
                return;
        }
    }
}
