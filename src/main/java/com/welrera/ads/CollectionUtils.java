/*
 * Drains a Kotlin Sequence into a new ArrayList in a single pass, then lets the Kotlin library
 * turn it into a read-only list. For zero or one item that library returns the compact empty or
 * single-element list instead of the ArrayList.
 */
package com.welrera.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class CollectionUtils {
    @NotNull
    public static final <T> List<T> toList(@NotNull Sequence<? extends T> source) {
        ArrayList<T> destination = new ArrayList<>();
        for (Iterator<? extends T> iterator = source.iterator(); iterator.hasNext();) {
            T item = iterator.next();
            destination.add(item);
        }
        return CollectionsKt.optimizeReadOnlyList(destination);
    }
}
