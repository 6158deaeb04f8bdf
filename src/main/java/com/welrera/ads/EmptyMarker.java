/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.welrera.ads;

public class EmptyMarker {
}
