/*
 * Logs a prefix joined with a string, or with a view's toString text, under a tag through a_2.b.
 */
package com.welrera.ads;

import android.view.View;

import com.ixtavio.cmn.an.f.a_2;

public final class LogHelper {
    public static void logPrefixed(String prefix, String value, String tag) {
        a_2.b(tag, prefix + value);
    }

    public static void logView(String prefix, View view, String tag) {
        a_2.b(tag, prefix + view);
    }
}
