/*
 * Replaces a range of the given builder, appends one character and returns the whole text.
 */
package com.welrera.ads;

/**
 * StringBuilder 替换并追加工具类。
 */
public final class StringBuilderUtil {

    public static String replaceAndAppend(StringBuilder sb, int start, int end, String replacement, char c) {
        // Example: "abcd" with start 1, end 3, "X" and '!' returns "aXd!", and sb keeps that text.
        return sb.replace(start, end, replacement).append(c).toString();
    }
}
