// Stand-in for the maker's ad SDK internals (outside SDK): the ads of a multi-ad response.
package com.ixtavio.mobad.core;

public class MultiAdData {
}
