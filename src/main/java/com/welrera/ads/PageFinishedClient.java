/*
 * A WebView client that keeps a ConfigHolder and, once a page finishes loading, runs the default
 * handling and then only null-checks the holder.
 */
package com.welrera.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Objects;

public class PageFinishedClient extends WebViewClient {

    public final ConfigHolder listener;

    public PageFinishedClient(WebView webView, ConfigHolder configHolder) {
        this.listener = configHolder;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        if (listener != null) {
            Objects.requireNonNull(listener);
        }
    }
}
