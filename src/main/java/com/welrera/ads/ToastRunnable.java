/*
 * Shows a long toast with a decoded message over the stored activity. Toast.makeText needs a
 * thread with a Looper, so run must execute on one, such as the main thread.
 */
package com.welrera.ads;

import android.app.Activity;
import android.widget.Toast;

import com.ixtavio.cmn.mob.ads.StringDecoder;

public class ToastRunnable implements Runnable {
    public final Activity activity;

    public ToastRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                Toast.LENGTH_LONG)
                .show();

    }
}
