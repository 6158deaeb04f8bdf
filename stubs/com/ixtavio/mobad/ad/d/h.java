// Stand-in for the maker's ad SDK internals (outside SDK): the compliance views' callback holder.
package com.ixtavio.mobad.ad.d;

import android.view.View;

public class h {
    /** Told of a tap on a compliance view, and when its page could not open. */
    public interface a {
        void a(View view);

        void a();
    }
}
