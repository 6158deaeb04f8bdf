// Stand-in for the maker's ad SDK internals (outside SDK): the handle of an ad's data on the ad service side.
package com.ixtavio.mobad.core;

public class AdDataContext {
}
