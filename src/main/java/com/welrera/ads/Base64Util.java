/*
 * Decodes standard Base64 text and reads the resulting bytes as UTF-8.
 */
package com.welrera.ads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Util {
    public static String decode(String encoded) {
        // Malformed Base64 input throws IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
