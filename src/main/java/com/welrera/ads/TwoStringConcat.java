/*
 * Joins two strings; a null on either side becomes the text "null".
 */
package com.welrera.ads;

public final class TwoStringConcat {
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }
}
