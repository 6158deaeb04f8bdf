package com.welrera.ads;

public final class StringConcat {
    public StringConcat() {
    }

    public static StringBuilder concat(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }
}
