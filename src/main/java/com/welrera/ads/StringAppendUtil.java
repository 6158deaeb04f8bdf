/*
 * Appends four strings to the caller's builder in argument order and returns nothing, so the
 * caller reads the result from the builder.
 */
package com.welrera.ads;

/**
 * 字符串拼接工具类。
 */
public final class StringAppendUtil {

    public static void appendAll(StringBuilder sb, String str1, String str2, String str3, String str4) {
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }
}
