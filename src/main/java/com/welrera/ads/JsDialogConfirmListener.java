/*
 * A dialog click listener that confirms the WebView JsResult it was built with, which resolves the
 * page's pending JavaScript dialog.
 */
package com.welrera.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * JS对话框确认监听器。
 *
 * <p>点击时确认 JS 结果。
 */
public final class JsDialogConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsDialogConfirmListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for any button, because the which argument is never checked.
        jsResult.confirm();
    }
}
