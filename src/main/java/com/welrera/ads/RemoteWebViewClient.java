/*
 * Web client for a game page served from the network: when the page itself fails to load, it shows
 * the bundled error page, which WebViewController's network receiver leaves once the network is back.
 */
package com.welrera.ads;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RemoteWebViewClient extends WebViewClient {
    public final ConfigHolder listener;
    public boolean blank = true;

    public RemoteWebViewClient(ConfigHolder configHolder) {
        this.listener = configHolder;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            webView.loadUrl("file:///android_asset/error_page.html");
        }
    }
}
