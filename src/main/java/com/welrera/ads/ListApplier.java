/*
 * A single-method hook that applies a raw item list with a flag.
 */
package com.welrera.ads;

import android.content.Context;

import java.util.List;

public interface ListApplier {
    void apply(Context context, List items, boolean flag);
}
