/*
 * Joins a prefix, an int's decimal text and a suffix: ("id", 7, "x") gives "id7x".
 */
package com.welrera.ads;

public final class IntConcat {

    public static String concat(String prefix, int middle, String suffix) {

        StringBuilder sb = new StringBuilder(prefix);
        sb.append(middle);
        sb.append(suffix);
        return sb.toString();
    }
}
