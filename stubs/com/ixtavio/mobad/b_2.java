// Stand-in for the maker's ad SDK internals (outside SDK): the maker's ad manager as the template views see it.
package com.ixtavio.mobad;

import android.content.Context;

public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public Context b() {
        return context;
    }
}
