// Stand-in for the maker's ad SDK internals (outside SDK): a reply handle passed back across the bridge.
package com.ixtavio.mobad.core;

public class h {
}
