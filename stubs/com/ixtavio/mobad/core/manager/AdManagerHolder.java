// Stand-in for the maker's ad SDK internals (outside SDK): the holder of the SDK's ad managers.
package com.ixtavio.mobad.core.manager;

public class AdManagerHolder {
}
