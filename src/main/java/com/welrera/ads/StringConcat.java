package com.welrera.ads;

import androidx.fragment.app.Fragment;

public final class StringConcat {
    public static String concat(String prefix, Fragment arg, String suffix) {
        return prefix + arg + suffix;
    }
}
