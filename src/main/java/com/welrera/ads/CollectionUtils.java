package com.welrera.ads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CollectionUtils extends CloseButtonView {
    @NotNull
    public static final <T> List<T> toList(@NotNull IterableSource<? extends T> source) {
        ArrayList<T> destination = new ArrayList<>();
        for (Iterator<? extends T> iterator = source.iterator(); iterator.hasNext();) {
            T item = iterator.next();
            destination.add(item);
        }
        return CollectionsExtractionModule.toReadOnlyList(destination);
    }
}
