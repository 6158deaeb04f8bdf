/*
 * Starts a StringBuilder holding str; a null str appends the text "null".
 */
package com.welrera.ads;

public final class StringBuilderFactory {
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }
}
