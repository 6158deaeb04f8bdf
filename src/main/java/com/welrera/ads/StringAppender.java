/*
 * Appends an int and then a string to the caller's builder, which is modified in place, and
 * returns all of its text, including any earlier content.
 */
package com.welrera.ads;

public final class StringAppender {

    public static String appendIntAndString(StringBuilder builder, int originalValue, String additionalValue) {

        builder.append(originalValue);
        builder.append(additionalValue);

        return builder.toString();
    }
}
