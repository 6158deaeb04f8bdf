// Stand-in for the maker's ad SDK internals (outside SDK): the feedback side of a template ad view.
package com.ixtavio.mobad.ad;

import android.view.View;

public interface i {
    /** Opens the feedback panel from the view at the given position. */
    void d(View view, int[] position);
}
