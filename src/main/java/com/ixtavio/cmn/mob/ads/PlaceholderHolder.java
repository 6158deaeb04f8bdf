/*
 * An empty class with no fields or methods.
 */
package com.ixtavio.cmn.mob.ads;

public class PlaceholderHolder {
}
