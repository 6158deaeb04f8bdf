/*
 * Appends a boolean to the caller's builder, then passes varName and the builder's full text to
 * a_2.b.
 */
package com.welrera.ads;

import com.ixtavio.cmn.an.f.a_2;

public final class BooleanLogger {
    public BooleanLogger() {
    }

    public static void appendAndLog(StringBuilder dest, boolean data, String varName) {
        dest.append(data);
        a_2.b(varName, dest.toString());
    }
}
