// Stand-in for the maker's ad SDK internals (outside SDK): the SDK's environment, which holds its ad managers.
package com.ixtavio.mobad.env;

import com.ixtavio.mobad.core.manager.AdManagerHolder;

public class Environment {
    private static final AdManagerHolder HOLDER = new AdManagerHolder();

    public static AdManagerHolder get() {
        return HOLDER;
    }
}
