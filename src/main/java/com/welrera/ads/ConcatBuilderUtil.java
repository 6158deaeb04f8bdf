/*
 * Builds a new StringBuilder holding five values in argument order, with the int and the boolean
 * written as text.
 */
package com.welrera.ads;

/**
 * 构建拼接 StringBuilder 的工具类。
 */
public final class ConcatBuilderUtil {

    /**
     * Example: ("a", 3, "b", true, "c") returns a builder holding "a3btruec", which the caller can
     * extend further.
     */
    public static StringBuilder concat(String str1, int num, String str2, boolean flag, String str3) {
        return new StringBuilder()
                .append(str1)
                .append(num)
                .append(str2)
                .append(flag)
                .append(str3);
    }
}
