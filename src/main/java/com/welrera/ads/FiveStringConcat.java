/*
 * Joins five strings in order into a new StringBuilder; a null part appends the text null.
 */
package com.welrera.ads;

public final class FiveStringConcat {
    public static StringBuilder concat5(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder()
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .append(part5);
    }
}
