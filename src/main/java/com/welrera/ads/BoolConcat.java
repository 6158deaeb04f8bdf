/*
 * Builds the prefix, then the boolean as true or false, then the suffix.
 */
package com.welrera.ads;

public final class BoolConcat {
    public static StringBuilder concat(String prefix, boolean value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
