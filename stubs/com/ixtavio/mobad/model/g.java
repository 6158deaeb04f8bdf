// Stand-in for the maker's ad SDK internals (outside SDK): the handler of one ad's events on the SDK side.
package com.ixtavio.mobad.model;

public class g {
}
