/*
 * Turns a TT load error code into the code that the ad listeners receive; the TT codes are passed
 * on as they are.
 */
package com.ixtavio.mobad.tt;

public class TtErrorConverter {
    public static int convert(int code) {
        return code;
    }
}
