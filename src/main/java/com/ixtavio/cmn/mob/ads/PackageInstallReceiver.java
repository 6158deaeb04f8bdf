/*
 * One-shot receiver that waits for a package broadcast for a target package and reports the
 * install once through AdConfig's reportResult. When no package name is given, it instead matches
 * an app whose label equals appName. register builds the receiver on the application context and
 * registers it, and the constructor posts a timeout task. A matching broadcast cancels that task,
 * reports and unregisters. If no broadcast matches, the timeout unregisters and still reports if
 * the package is installed by then. The per-receiver reported flag and the static reportedPackages
 * list stop a second report.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.oppo.oppo.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PackageInstallReceiver extends BroadcastReceiver {
    public Context context;
    public String packageName;
    /**
     * Bound to the main looper, so the timeout runs on the main thread, where receivers registered
     * without a handler also get their broadcasts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String appKey;
    public String appName;
    public String extraInfo;
    public int timeoutMs;
    public boolean reported = false;
    public boolean delayReport;
    /**
     * Set when no package name is given. Only the onReceive path then adds a decoded prefix to the
     * reported value; the timeout path reports the bare package name.
     */
    public boolean prefixEnabled = false;
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            try {
                // onReceive removes this task before unregistering, so this path runs only when no
                // matching broadcast arrived.
                PackageInstallReceiver.this.context.unregisterReceiver(PackageInstallReceiver.this);
                // In label-matching mode, packageName stays empty until a broadcast matches, so a
                // timeout before that reports nothing.
                if (!TextUtils.isEmpty(PackageInstallReceiver.this.packageName) && AppUtils.isAppInstalled(PackageInstallReceiver.this.context, PackageInstallReceiver.this.packageName) && !PackageInstallReceiver.this.reported) {
                    PackageInstallReceiver.setReported(PackageInstallReceiver.this, true);
                    if (!PackageInstallReceiver.reportedPackages.contains(PackageInstallReceiver.this.packageName)) {
                        PackageInstallReceiver.reportedPackages.add(PackageInstallReceiver.this.packageName);
                        AdConfig.Holder.INSTANCE.reportResult(PackageInstallReceiver.this.context, PackageInstallReceiver.this.appKey, PackageInstallReceiver.this.appName, PackageInstallReceiver.this.packageName, PackageInstallReceiver.this.extraInfo, -1, 10, -1, PackageInstallReceiver.this.packageName);
                    }
                }
            } catch (Throwable e) {
            }

        }
    };
    /**
     * Shared by all receivers in the process; it is a plain list, relying on both report paths
     * running on the main thread.
     */
    public static final List<String> reportedPackages = new ArrayList<>();

    public PackageInstallReceiver(Context context, String appKey, String appName, String pkg, String extraInfo, int timeoutMs, int maxRetry, boolean delayReport) {
        this.context = context;
        this.appKey = appKey;
        this.appName = appName;
        this.packageName = pkg;
        this.extraInfo = extraInfo;
        this.timeoutMs = timeoutMs;
        this.delayReport = delayReport;
        if (TextUtils.isEmpty(pkg)) {
            this.prefixEnabled = true;
        }

        // Posted before register calls registerReceiver, so the timeout runs even if registration
        // fails; its unregister call then throws and is swallowed.
        this.handler.postDelayed(this.timeoutTask, this.timeoutMs);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent != null && TextUtils.equals(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction()) && intent.getData() != null) {
                String pkg = intent.getData().getSchemeSpecificPart();
                if (!TextUtils.isEmpty(pkg)) {
                    String name;
                    if (TextUtils.isEmpty(this.packageName)) {
                        // Matches the installed package by its label when no package name was given
                        synchronized (AppUtils.class) {
                            name = "";
                            try {
                                name = context.getPackageManager().getPackageInfo(pkg, 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
                            } catch (Exception e) {
                            }
                        }
                        if (!Objects.equals(this.appName, name)) {
                            return;
                        }

                        // The first package whose label matches is adopted as the target.
                        this.packageName = pkg;
                    } else if (!pkg.equals(this.packageName)) {
                        return;
                    }

                    if (this.delayReport) {
                        AdConfig config = AdConfig.Holder.INSTANCE;
                        Handler configHandler = config.handler;
                        InstallCheckTask task = new InstallCheckTask(config, this.context, this.packageName);
                        int delay = config.installCheckDelay;
                        // A negative installCheckDelay falls back to 1000 ms; for example, -1
                        // schedules the check after one second. Because the receiver unregisters
                        // below, this is scheduled at most once per receiver.
                        configHandler.postDelayed(task, delay >= 0 ? delay : 1000L);
                    }

                    if (!this.reported) {
                        this.reported = true;
                        if (!reportedPackages.contains(this.packageName)) {
                            reportedPackages.add(this.packageName);
                            name = this.prefixEnabled ? StringDecoder.decode(new byte[]{}, new byte[]{}) : "";
                            // Uses the same -1, 10, -1 arguments as the timeout path.
                            AdConfig.Holder.INSTANCE.reportResult(this.context, this.appKey, this.appName, this.packageName, this.extraInfo, -1, 10, -1, name + this.packageName);
                        }
                    }

                    // Cancelling the timeout and unregistering make the receiver handle only one
                    // matching broadcast.
                    this.handler.removeCallbacks(this.timeoutTask);
                    this.context.unregisterReceiver(this);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the application context so the registered receiver does not hold an Activity. Any
     * failure is swallowed.
     */
    public static void register(Context context, String appKey, String appName, String pkg, String extraInfo, int timeoutMs, int maxRetry, boolean delayReport) {
        try {
            context = context.getApplicationContext();
            PackageInstallReceiver receiver = new PackageInstallReceiver(context, appKey, appName, pkg, extraInfo, timeoutMs, maxRetry, delayReport);
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            filter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
            context.registerReceiver(receiver, filter);
        } catch (Throwable e) {
        }

    }

    /**
     * Static setter the timeout task uses to set the flag; it returns the value it was given.
     */
    public static boolean setReported(PackageInstallReceiver receiver, boolean reported) {
        receiver.reported = reported;
        return reported;
    }
}
