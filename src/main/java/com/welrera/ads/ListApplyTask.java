/*
 * Defers one call to ListApplier.apply with a fixed context and list, always passing true, so the
 * call can run later from anything that accepts a Runnable.
 */
package com.welrera.ads;

import android.content.Context;

import java.util.List;

public class ListApplyTask implements Runnable {
    public final ListApplier target;
    public final Context context;
    public final List items;

    public ListApplyTask(ListApplier target, Context context, List items) {
        this.target = target;
        this.context = context;
        this.items = items;
    }

    @Override
    public void run() {
        target.apply(context, items, true);
    }
}
