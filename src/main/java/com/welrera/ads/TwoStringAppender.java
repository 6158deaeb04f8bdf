/*
 * Appends two strings to the caller's builder, which keeps them, and returns all of its text.
 */
package com.welrera.ads;

public final class TwoStringAppender {
    public static String appendBoth(StringBuilder stringBuilder, String first, String second) {
        stringBuilder.append(first);
        stringBuilder.append(second);
        return stringBuilder.toString();
    }
}
