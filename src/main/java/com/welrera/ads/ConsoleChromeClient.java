/*
 * WebView chrome client that reads console message details without recording them, and shows
 * JavaScript alert() calls as a native dialog.
 */
package com.welrera.ads;

import android.app.AlertDialog;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ConsoleChromeClient extends WebChromeClient {
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // message details are read but not logged
        consoleMessage.message();
        consoleMessage.sourceId();
        consoleMessage.lineNumber();
        consoleMessage.toString();
        // Error-level messages are read a second time, still without output; the default handler
        // decides the return value in every case.
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            consoleMessage.message();
            consoleMessage.sourceId();
            consoleMessage.lineNumber();
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // The dialog cannot be cancelled, so the page's alert stays pending until OK confirms the
        // JsResult; returning true tells the WebView the alert is handled here.
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new JsDialogConfirmListener(jsResult)).setCancelable(false).show();
        return true;
    }
}
