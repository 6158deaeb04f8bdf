/*
 * Returns a new builder holding prefix, value in decimal, then constant; for example ("id", 7,
 * "x") gives "id7x".
 */
package com.welrera.ads;

public final class MixedStringBuilder {
    public static StringBuilder appendMixed(String prefix, int value, String constant) {
        return (new StringBuilder())
                .append(prefix)
                .append(value)
                .append(constant);
    }
}
