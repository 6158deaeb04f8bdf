package com.welrera.ads;

public final class HashUtil {

    public static int hashCombine(String string, int multiplier, int combineValue) {
        return (string.hashCode() + multiplier) * combineValue;
    }
}
