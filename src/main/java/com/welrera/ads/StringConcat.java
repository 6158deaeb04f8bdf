/*
 * Concatenation helpers: one joins a prefix, a Fragment's toString and a suffix, and the other
 * returns a builder of two strings for further appends.
 */
package com.welrera.ads;

import androidx.fragment.app.Fragment;

public final class StringConcat {
    public StringConcat() {
    }

    public static String concat(String prefix, Fragment arg, String suffix) {
        return prefix + arg + suffix;
    }

    public static StringBuilder concat(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }
}
