/*
 * Returns a new builder holding three strings in order, so callers can keep appending.
 */
package com.welrera.ads;

public final class TripleConcat {
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
