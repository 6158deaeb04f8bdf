/*
 * run blocks for up to the connect and read timeouts, so it belongs on a worker thread. The
 * callback is invoked on that same thread after the exchange ends, whatever the outcome.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;

import com.game.wzjxmnh.nearme.gamecenter.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts the config request body to the config server (its address is the app setting config_server_url) and hands the answer on, "" on failure. */
public class ConfigRequest implements Runnable {
    public final Context context;
    public final String body;
    public final AdConfig.ConfigCallback callback;

    public ConfigRequest(Context context, String body, AdConfig.ConfigCallback callback) {
        this.context = context;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        String response = "";
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(context.getString(R.string.config_server_url)).openConnection();
            // Connect and read are each capped at 10s; a stalled server ends in an exception and
            // so in "".
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            // try-with-resources closes the body stream, finishing the upload before the response
            // code is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 leaves the response as "" without reading the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    // Chunks are collected in a byte buffer and decoded once, so a UTF-8 character
                    // split across two reads still decodes correctly.
                    for (int n; (n = in.read(chunk)) > 0; ) {
                        buffer.write(chunk, 0, n);
                    }
                    response = buffer.toString("UTF-8");
                }
            }
        } catch (Throwable ignored) {
            // Any failure, including a missing url resource or a failed write, gives "".
            response = "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Called on failure too, so the receiver has to treat "" as no answer.
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
