/*
 * Declares a single method that maps one string to another.
 */
package com.ixtavio.cmn.mob.ads;

public interface StringMapper {
    String transform(String input);
}
