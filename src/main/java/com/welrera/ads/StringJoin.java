/*
 * Concatenates two strings through a builder seeded with the first; a null first argument throws
 * NullPointerException.
 */
package com.welrera.ads;

public final class StringJoin {
    public static String concatViaBuilder(String a, String b) {
        return (new StringBuilder(a)).append(b).toString();
    }
}
