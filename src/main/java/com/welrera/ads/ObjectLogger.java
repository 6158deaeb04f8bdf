/*
 * Appends data to the caller's builder, then passes varName and the builder's whole accumulated
 * text to a_2.b.
 */
package com.welrera.ads;

import com.ixtavio.cmn.an.f.a_2;

public final class ObjectLogger {
    public ObjectLogger() {
    }

    public static void appendAndLog(StringBuilder dest, Object data, String varName) {
        dest.append(data);
        a_2.b(varName, dest.toString());
    }
}
