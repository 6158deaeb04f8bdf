/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.welrera.ads;

public interface Marker {
}
