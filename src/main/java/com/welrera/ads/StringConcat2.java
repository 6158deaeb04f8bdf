package com.welrera.ads;

public final class StringConcat2 {
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }
}
