/*
 * Builds prefix, number and suffix into a StringBuilder the caller can keep appending to.
 */
package com.welrera.ads;

public final class LongConcat {
    public static StringBuilder concat(String prefix, long arg, String suffix) {
        return new StringBuilder().append(prefix).append(arg).append(suffix);
    }
}
