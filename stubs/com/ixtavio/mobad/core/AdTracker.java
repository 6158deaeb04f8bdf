// Stand-in for the maker's ad SDK internals (outside SDK): the tracker that renders and follows the ads on screen.
package com.ixtavio.mobad.core;

public class AdTracker {
}
