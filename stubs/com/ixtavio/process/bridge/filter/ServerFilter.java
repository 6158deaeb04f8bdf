// Stand-in for the maker's ad SDK internals (outside SDK): chooses which service process a bridge client may bind to.
package com.ixtavio.process.bridge.filter;

import android.content.ComponentName;

public interface ServerFilter {
    boolean accept(ComponentName server);
}
