/*
 * Empty interface with no methods; it only tags the types that implement it.
 */
package com.welrera.ads;

public interface MarkerInterface {
}
