/*
 * Joins a prefix with any object by string concatenation; a null object appears as "null".
 */
package com.welrera.ads;

public final class ObjectConcat {
    public static String concat(String prefix, Object arg) {
        return prefix + arg;
    }
}
