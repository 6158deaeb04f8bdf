/*
 * Appends a RecyclerView's exceptionLabel() text to the given builder, which is mutated, and
 * returns the builder's whole contents.
 */
package com.welrera.ads;

import androidx.recyclerview.widget.RecyclerView;

public final class ExceptionLabelAppender {
    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }
}
