// Stand-in for the maker's ad SDK internals (outside SDK): gives the SDK the device facts its ad requests carry.
package com.ixtavio.mobad;

public interface InfoGetter {
    String getPackageName();
}
