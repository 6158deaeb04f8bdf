// Stand-in for the maker's ad SDK internals (outside SDK): the feedback scene of template ads and the id of an ad handler.
package com.ixtavio.mobad.a;

import com.ixtavio.mobad.model.g;

public class e {
    /** The scene of a template ad. */
    public static int c = 2;

    public static String a(g adHandler) {
        return adHandler == null ? "" : String.valueOf(adHandler.hashCode());
    }
}
