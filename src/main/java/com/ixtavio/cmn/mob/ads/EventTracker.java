/*
 * Fire-and-forget: track returns at once, the request runs on the shared executor, and both its
 * result and any error are discarded.
 */
package com.ixtavio.cmn.mob.ads;

import android.text.TextUtils;

import com.welrera.ads.ExecutorHolder;

import java.net.HttpURLConnection;
import java.net.URL;

/** Calls a tracking link (an ad's show or download link, or one the config names) in the background. */
public class EventTracker {
    public void track(final String url) {
        // Links that do not start with "http" are ignored; the check also lets https links
        // through.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        ExecutorHolder.executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getResponseCode sends the GET and waits for the status; the body is never
                    // read.
                    connection.getResponseCode();
                } catch (Throwable ignored) {
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
