/*
 * Builds a transparent WebView without scrollbars, with JavaScript and DOM storage enabled and the
 * page fitted to the view width. Its client turns every navigation that the page starts into
 * WebPageFrame.openWebPage plus onAdClick. Only load errors of the main frame reach onAdFailed;
 * errors of subresources are ignored.
 */
package com.ixtavio.cmn.mob.ads;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 富媒体广告的 WebView: 页内跳转作为点击打开, 主页面加载失败回报失败
public class WebViewHelper {
    public static WebView createWebView(final Context context, final OwnAdViewListener listener) {
        WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the wide viewport, this scales a page laid out for a wider screen down to
        // the view's width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebPageFrame.openWebPage(context, url);
                if (listener != null) {
                    listener.onAdClick();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is only called on API 23 and later. An error description of null
                // becomes the text "null" through String.valueOf.
                if (listener != null && request != null && request.isForMainFrame()) {
                    listener.onAdFailed(String.valueOf(error == null ? "" : error.getDescription()));
                }
            }
        });
        return webView;
    }
}
