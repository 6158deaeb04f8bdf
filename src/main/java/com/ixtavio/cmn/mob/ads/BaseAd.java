/*
 * Holds one public, mutable string value and declares no behavior of its own.
 */
package com.ixtavio.cmn.mob.ads;

public class BaseAd {
    public String value;
}
