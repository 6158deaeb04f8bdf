/*
 * Adds an offset to a string's hash code, then scales the sum by the given factor.
 */
package com.welrera.ads;

public final class HashUtil {

    public static int hashCombine(String string, int offset, int combineValue) {
        return (string.hashCode() + offset) * combineValue;
    }
}
